/*
 * Defines a config key for a use-case event callback, with a null default, and a getter that takes
 * a fallback callback.
 */
package o;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;

public interface UseCaseEventOptions extends ConfigSource {

    Config.Option<UseCase.EventCallback> OPTION_USE_CASE_EVENT_CALLBACK =
            new SimpleOption<>("camerax.core.useCaseEventCallback",
                    UseCase.EventCallback.class, null);

    UseCase.EventCallback getUseCaseEventCallback(UseCase.EventCallback defaultCallback);
}
