/*
 * Immutable value holding an app's identity and version details, implementing the accessors of
 * SessionData.AppData. The constructor rejects null for every String field except unityVersion, so
 * equals and hashCode need a null check only for that one. equals accepts any SessionData.AppData,
 * not just this class, and compares it through its accessors, so another implementation with the
 * same values counts as equal.
 */
package app;

public final class AppDataValue extends SessionData.AppData {
   private final String appIdentifier;
   private final String unityVersion;
   private final String installUuid;
   private final int deliveryMechanism;
   private final String versionName;
   private final String versionCode;

   /**
    * The parameter order differs from the field order: versionCode comes before versionName, and
    * unityVersion comes last. Null checks run in parameter order, so the first null argument
    * decides the message; a null versionName with a null installUuid reports "Null versionName".
    * unityVersion is stored unchecked and may be null.
    */
   public AppDataValue(String appIdentifier, String versionCode, String versionName, String installUuid, int deliveryMechanism, String unityVersion) {
      if (appIdentifier == null) {
         throw new NullPointerException("Null appIdentifier");
      } else {
         this.appIdentifier = appIdentifier;
         if (versionCode == null) {
            throw new NullPointerException("Null versionCode");
         } else {
            this.versionCode = versionCode;
            if (versionName == null) {
               throw new NullPointerException("Null versionName");
            } else {
               this.versionName = versionName;
               if (installUuid == null) {
                  throw new NullPointerException("Null installUuid");
               } else {
                  this.installUuid = installUuid;
                  this.deliveryMechanism = deliveryMechanism;
                  this.unityVersion = unityVersion;
               }
            }
         }
      }
   }

   @Override
   public final String appIdentifier() {
      return this.appIdentifier;
   }

   @Override
   public final String versionCode() {
      return this.versionCode;
   }

   @Override
   public final String versionName() {
      return this.versionName;
   }

   @Override
   public final String installUuid() {
      return this.installUuid;
   }

   @Override
   public final int deliveryMechanism() {
      return this.deliveryMechanism;
   }

   @Override
   public final String unityVersion() {
      return this.unityVersion;
   }

   @Override
   public final String toString() {
      return "AppData{appIdentifier="
         + this.appIdentifier
         + ", versionCode="
         + this.versionCode
         + ", versionName="
         + this.versionName
         + ", installUuid="
         + this.installUuid
         + ", deliveryMechanism="
         + this.deliveryMechanism
         + ", unityVersion="
         + this.unityVersion
         + "}";
   }

   @Override
   public final boolean equals(Object object) {
      // result is never reassigned, so each path that returns it returns true.
      boolean result = true;
      if (object == this) {
         return true;
      } else {
         if (object instanceof SessionData.AppData) {
            SessionData.AppData other = (SessionData.AppData)object;
            // The four required String fields can be compared with equals directly because the
            // constructor guarantees they are non-null.
            if (!this.appIdentifier.equals(other.appIdentifier())
               || !this.versionCode.equals(other.versionCode())
               || !this.versionName.equals(other.versionName())
               || !this.installUuid.equals(other.installUuid())
               || this.deliveryMechanism != other.deliveryMechanism()) {
               return false;
            }

            // unityVersion is the one nullable field: two nulls match, and a null never matches a
            // non-null value.
            String unityVersion = this.unityVersion;
            if (unityVersion == null) {
               if (other.unityVersion() == null) {
                  return result;
               }
            } else if (unityVersion.equals(other.unityVersion())) {
               return result;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int appIdentifierHash = this.appIdentifier.hashCode();
      int versionCodeHash = this.versionCode.hashCode();
      int versionNameHash = this.versionName.hashCode();
      int installUuidHash = this.installUuid.hashCode();
      // The int is mixed in as it stands, as its own hash.
      int deliveryMechanism = this.deliveryMechanism;
      String unityVersion = this.unityVersion;
      int unityVersionHash;
      // A null unityVersion hashes to 0, which keeps hashCode consistent with equals treating two
      // nulls as equal.
      if (unityVersion == null) {
         unityVersionHash = 0;
      } else {
         unityVersionHash = unityVersion.hashCode();
      }

      // Each step XORs in the next field's hash and multiplies the running value by 1000003, in
      // field order. Int overflow simply wraps around.
      return (((((appIdentifierHash ^ 1000003) * 1000003 ^ versionCodeHash) * 1000003 ^ versionNameHash) * 1000003 ^ installUuidHash) * 1000003 ^ deliveryMechanism) * 1000003 ^ unityVersionHash;
   }
}
