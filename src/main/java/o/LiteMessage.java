/*
 * Message type whose single DEFAULT_INSTANCE is registered with zzec.zzS when the class loads. New
 * instances start each list field from zzec.zzO(), and all generated operations run through the
 * index switch in zzg.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LiteMessage extends zzec implements zzfm {
   static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
   public zzcd config;
   public zzek entries;
   private String description = "";
   private int bitField;
   /**
    * Starts at 2, a value the default branch of zzg never writes, since that branch only stores 0
    * or 1.
    */
   private byte memoizedIsInitialized = 2;
   public String label = "";
   public String name = "";
   public zzek items;
   public zzek options;
   public zzek sections;

   private LiteMessage() {
      this.items = zzec.zzO();
      this.entries = zzec.zzO();
      this.sections = zzec.zzO();
      this.options = zzec.zzO();
   }

   public static LiteMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Dispatches the generated-message operations selected by index.
   @Override
   public final Object zzg(int method, Object arg, Object unusedArg) {
      // Method 1 returns the memo byte, 3 builds the zzR table from DEFAULT_INSTANCE, 4 makes a
      // new message, 5 a new LiteMessageBuilder, 6 returns DEFAULT_INSTANCE; 2 and any other value
      // fall to the default branch.
      switch (method - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 2:
            // The table passed to zzR refers to the zzci, LiteEntryMessage and zzcb classes.
            Object[] objects = {"", "", "", "", "", zzci.class, "", LiteEntryMessage.class, "", "", zzcb.class, ""};
            return zzR(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new LiteMessage();
         case 4:
            return new LiteMessageBuilder((byte) 0);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            // For example, method 2 with a non-null arg stores 1 and returns null; a null arg
            // stores 0.
            this.memoizedIsInitialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
      }
   }

   static {
      zzec.zzS(LiteMessage.class, DEFAULT_INSTANCE);
   }
}
