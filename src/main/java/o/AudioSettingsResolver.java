/*
 * Builds a new AudioConfig on each get() call by merging the requested source, format, channel
 * count and sample-rate range of an AudioSpecification with the channel count and sample rate of
 * an AudioProfile. Requested values take priority. The sample rate is chosen by
 * AudioConfigUtils.selectSampleRate.
 */
package o;

import android.util.Range;

public final class AudioSettingsResolver implements ValueSupplier
{
    private final AudioSpecification presenter;
    private final AudioProfile setting;
    
    public AudioSettingsResolver(final AudioSpecification presenter, final AudioProfile setting) {
        this.presenter = presenter;
        this.setting = setting;
    }
    
    @Override
    public final Object get() {
        // -1 means unspecified: fall back to defaults or to the profile's values
        int audioSource;
        if ((audioSource = this.presenter.getSource()) == -1) {
            audioSource = 5;
        }
        int audioFormat;
        if ((audioFormat = this.presenter.getSourceFormat()) == -1) {
            audioFormat = 2;
        }
        final int requestedChannelCount = this.presenter.getChannelCount();
        final Range<Integer> sampleRateRange = this.presenter.getSampleRateRange();
        final int profileChannelCount = this.setting.getChannels();
        int channelCount;
        // Example: a requested count of -1 with a two-channel profile yields 2, while a requested
        // 1 yields 1 whatever the profile says.
        if (requestedChannelCount != -1) {
            channelCount = requestedChannelCount;
        }
        else {
            channelCount = profileChannelCount;
        }
        // The resolved channel count and format, not the raw request, feed the sample-rate choice
        // together with the profile's rate.
        final int sampleRate = AudioConfigUtils.selectSampleRate(sampleRateRange, channelCount, audioFormat, this.setting.getSampleRate());
        final AudioConfig.Builder builder = new AudioConfig.Builder();
        builder.audioSource = -1;
        return builder.setSampleRate(-1).setChannelCount(-1).setAudioFormat(-1).setAudioSource(audioSource).setAudioFormat(audioFormat).setChannelCount(channelCount).setSampleRate(sampleRate).build();
    }
}
