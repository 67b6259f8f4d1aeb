/*
 * Recording configuration giving the audio time limit and sample rate, with a self-typed builder.
 */
package app;

public interface RecordingConfig extends BaseConfig {

   int getAudioRecordingTimeLimit();

   int getRecordingSampleRate();

   public interface Builder extends BaseConfig.Builder<RecordingConfig.Builder> {
   }
}
