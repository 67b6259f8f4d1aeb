package app;

import java.util.ArrayList;
import java.util.List;

public final class LogTextBuilder extends BlockParserBase {

   private final CodeBlock result = new CodeBlock();
   private final List<CharSequence> lines = new ArrayList();


   @Override
   public final ContinueResult tryContinue(ParserState spanEvent) {
      if(spanEvent.getIndent() >= 4) {
         int start = spanEvent.getColumn() + 4;
         ContinueResultImpl remote = new ContinueResultImpl(-1, start, false);
         return remote;
      } else if(spanEvent.isBlank()) {
         int end = spanEvent.getNextNonSpaceIndex();
         ContinueResultImpl remote1 = new ContinueResultImpl(end, -1, false);
         return remote1;
      } else {
         return null;
      }
   }

   @Override
   public final void addLine(CharSequence chunk) {
      this.lines.add(chunk);
   }

   @Override
   public final void closeBlock() {
      int len = this.lines.size();

      // Skip trailing lines that contain only whitespace
      int skipUpTo;
      boolean blank;
      for(skipUpTo = len - 1; skipUpTo >= 0; --skipUpTo) {
         CharSequence start = this.lines.get(skipUpTo);
         int end = 0;

         int offset;
         while(true) {
            if(end >= start.length()) {
               offset = -1;
               break;
            }

            char index = start.charAt(end);
            boolean whitespace;
            switch(index) {
            case '\t':
            case '\n':
            case '\u000b':
            case '\f':
            case '\r':
            case ' ':
               whitespace = true;
               break;
            default:
               whitespace = false;
            }

            if(!whitespace) {
               offset = end;
               break;
            }

            ++end;
         }

         if(offset == -1) {
            blank = true;
         } else {
            blank = false;
         }

         if(!blank) {
            break;
         }
      }

      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < skipUpTo + 1; ++i) {
         builder.append(this.lines.get(i));
         builder.append('\n');
      }

      String text = builder.toString();
      this.result.text = text;
   }

   @Override
   public final Block getBlock() {
      return this.result;
   }

   public static final class Mapper extends SpanMapperSerializer {

      @Override
      public final StartResult tryStart(ParserState spanEvent, AndroidSpanLogsHandler handler) {
         if(spanEvent.getIndent() >= 4 && !spanEvent.isBlank() && !(spanEvent.getActiveParser().getBlock() instanceof TracesFilePersistenceStrategy)) {
            BlockParserBase[] decorators = new BlockParserBase[]{new LogTextBuilder()};
            StartResultImpl source = new StartResultImpl(decorators);
            int end = spanEvent.getColumn() + 4;
            return source.atColumn(end);
         } else {
            return null;
         }
      }
   }
}
