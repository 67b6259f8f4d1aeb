/*
 * Presenter for the screen where a lock password is first set. start() loads the lock properties
 * from the LockStorage asynchronously, then pushes the keyboard type, the translated title and
 * subtitle and the two field hints to the screen. savePassword() loads the same properties again
 * to learn the minimum length and checks the two entries. If the checks pass, it stores a new
 * LockState through the storage. When that write completes, it resets a preference counter, shows
 * a confirmation toast and dismisses the screen.
 */
package o;

import common.ServiceLocator;



import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

/**
 * Works only through callbacks: the storage supplies data, the Screen renders it, and the
 * translator turns message keys into display text.
 */
public final class LockSetupPresenter implements LockContract.Presenter {
    private LockStorage view;
    private LockContract.Screen callback;
    private TranslationSource resources;

    public LockSetupPresenter(LockStorage view, LockContract.Screen callback) {
        this.resources = ServiceLocator.getTranslator();
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void start() {
        final LockSetupPresenter presenter = this;
        // Nothing reaches the screen until the storage delivers properties to onResult; onComplete
        // is ignored here.
        this.view.loadLockProperties(new LockDataSource.Callback<LockProperties>() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onResult(LockProperties properties) {
                presenter.callback.showKeyboard(LockType.fromValue(properties.getLockType()));
                presenter.callback.showTitleText(presenter.resources.translate(properties.getLockTitle()));
                presenter.callback.showSubtitleText(presenter.resources.translate(properties.getLockSubtitle()));
                presenter.callback.showPasswordHint(presenter.resources.translate("app_lock.label.password"));
                presenter.callback.showPasswordConfirmHint(presenter.resources.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void savePassword(final String password, final String confirmPassword) {
        // Local class holding the two entered strings until the properties arrive, because
        // validation needs getMinLength() from them.
        class PasswordSubmitter implements LockDataSource.Callback<LockProperties> {
            private String password;
            private String confirmPassword;

            PasswordSubmitter(String password, String confirmPassword) {
                this.password = password;
                this.confirmPassword = confirmPassword;
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onResult(LockProperties properties) {
                // Read on every save attempt, so the limit always reflects the properties as
                // loaded at that moment.
                int minLength = properties.getMinLength();
                // Clears messages from a previous attempt before the checks below add new ones.
                LockSetupPresenter.this.callback.clearErrors();
                // Every failing check overwrites this, so it ends non-empty once any check fails,
                // and it doubles as the save gate.
                String error = "";
                if (this.password.isEmpty()) {
                    error = LockSetupPresenter.this.resources.translate("app_lock.error.password_empty");
                    LockSetupPresenter.this.callback.showError(LockFieldType.PASSWORD, error);
                }

                // The checks are independent and do not short-circuit. For example, password "12",
                // confirm "13" and minLength 4 show a mismatch on CONFIRM_PASSWORD and a length
                // error on PASSWORD, and nothing is saved.
                if (!this.password.equals(this.confirmPassword)) {
                    error = LockSetupPresenter.this.resources.translate("app_lock.error.password_different");
                    LockSetupPresenter.this.callback.showError(LockFieldType.CONFIRM_PASSWORD, error);
                }

                // An empty password also fails this check whenever minLength is above zero, so
                // PASSWORD can receive two showError calls in one pass.
                if (this.password.length() < minLength) {
                    error = LockSetupPresenter.this.resources.format("app_lock.error.password_length", minLength);
                    LockSetupPresenter.this.callback.showError(LockFieldType.PASSWORD, error);
                }

                // Only save when none of the checks produced an error
                if (error.isEmpty()) {
                    LockState serverPin = new LockState(this.password);
                    // The follow-up runs from onComplete, not onResult; the LockState passed back
                    // to onResult is discarded.
                    LockSetupPresenter.this.view.update(serverPin, new LockDataSource.Callback<LockState>() {
                        @Override
                        public final void onComplete() {
                            onSaved();
                        }

                        @Override
                        public final void onResult(LockState state) {
                        }
                    });
                }

            }

            final void onSaved() {
                // Stores -1 under appLeftAttempts in the appLockPreferences file; apply() writes
                // asynchronously, so the toast and dismiss do not wait for disk.
                ServiceLocator.getPreferences("appLockPreferences").edit()
                        .putInt("appLeftAttempts", -1).apply();
                LockSetupPresenter.this.callback.showToastMessage(LockSetupPresenter.this.resources.translate("app_lock.message.code_saved"));
                // Dismisses with an empty completion action, so nothing runs after the screen
                // closes.
                LockSetupPresenter.this.callback.dismiss(() -> { });
            }
        }

        // Starts the asynchronous load; validation and any save happen later inside
        // PasswordSubmitter.onResult.
        this.view.loadLockProperties(new PasswordSubmitter(password, confirmPassword));
    }
}
