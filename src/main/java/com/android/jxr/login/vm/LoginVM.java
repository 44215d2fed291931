/*
 * Drives a phone-number login screen through four modes held in loginMode. The user first enters a
 * phone number, which the server checks for account type. The screen then moves to SMS-code,
 * password or password-setting input, and refreshUi maps each mode onto the observable fields the
 * layout binds. Every successful login stores the returned user and token, then enterMain either
 * sends deregistered accounts to the unsubscribe page or logs into the chat SDK and opens
 * MainActivity. A statically called countdown timer throttles code requests and is cancelled on
 * mode changes, on login success and in release. On devices that pass the DeviceUtils check, a
 * hidden menu switches the server environment after logging out of the IM SDK.
 */
package com.android.jxr.login.vm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import app.account.AccountManager;
import app.social.ChatManager;
import app.config.ApiEndpoints;
import callback.ImLoginCallback;
import rx.SchedulerTransformer;
import timer.CountdownTimer;
import app.ui.AppToast;
import app.date.AppContextHolder;
import app.date.DeviceUtils;
import app.date.Logger;

import com.android.jxr.MainActivity;
import com.android.jxr.R;
import com.android.jxr.common.base.BaseViewModel;
import com.android.jxr.common.window.MoreFuncWindow;
import com.android.jxr.login.ui.CameraFragment3;
import com.android.jxr.login.ui.UnsubscribeFragment;
import com.android.jxr.test.TestAct;
import com.android.jxr.web.WebFragment;
import com.bean.AccountMsgBean;
import com.bean.DoctorUserBean;
import com.bean.Entity;
import com.bean.SmsBean;
import com.bean.WebBean;
import com.bean.body.LoginReq;
import com.bean.body.LoginSmsReq;
import com.network.api.ApiClient;
import com.network.callback.BaseCallBack;
import com.network.commen.Destiny;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.utils.ViewUtil;

import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginVM extends BaseViewModel {
    public String phone;
    /**
     * Screen state read by refreshUi: 0 is phone entry (the default branch), 1 is code login, 2 is
     * password login and 3 is setting a login password; any other value falls into the phone-entry
     * branch.
     */
    public int loginMode;
    /**
     * Host callback used to report mode changes, finish the screen and toggle clear/password
     * visibility; release checks it for null, other methods assume it is set.
     */
    public Navigator navigator;
    /**
     * Text of the single main input, reused by mode: the phone number in mode 0, the SMS code in
     * mode 1 and the password in modes 2 and 3.
     */
    public String input;
    /**
     * Second password entry used only in mode 3; validatePassword requires it to equal input
     * before initPassword sends it.
     */
    public String confirmInput;
    /**
     * Whether the agreement has been accepted, seeded from AccountManager and checked in
     * onLoginClick after the agreementChecked box; onBackToPhone forces it to true.
     */
    public boolean agreementAccepted;
    public ObservableField<String> buttonText;
    public ObservableField<Boolean> showAccountInput;
    public ObservableField<Boolean> showCodeInput;
    public ObservableField<Boolean> showPasswordInput;
    public ObservableField<Boolean> showConfirmPassword;
    public ObservableField<Boolean> showBack;
    public ObservableField<Boolean> showConfirm;
    public ObservableField<Boolean> showCheckbox;
    public ObservableField<Boolean> isPasswordMode;
    public ObservableField<Boolean> isSettingLogin;
    public ObservableField<Boolean> passwordVisible;
    public ObservableField<Boolean> confirmPasswordVisible;
    public ObservableField<Boolean> agreementChecked;
    public ObservableField<String> title2;
    public ObservableField<String> phoneHint;
    public ObservableField<String> inputHint;
    public ObservableField<String> codeButtonText;
    public ObservableField<Boolean> showSwitchAccount;
    /**
     * Gate for sendCode: cleared when a code request succeeds and set again when the countdown
     * completes, on mode switch or on returning to phone entry.
     */
    private boolean canSendCode;
    /**
     * Number of successful code requests in the current phone session; mode 1 login is refused
     * while it is 0, and the default branch of refreshUi resets it.
     */
    private int resendCount;
    /**
     * Countdown length in seconds, fixed at construction from the environment flag at that moment,
     * so a later environment switch does not change it for this instance.
     */
    private final int countdownSeconds;
    /**
     * Logged-in user handed to enterMain; each success callback assigns it before calling
     * enterMain, which dereferences it without a null check.
     */
    private DoctorUserBean user;
    // 环境展示
    public ObservableField<String> environmentLabel = new ObservableField<>();
    /**
     * Shows the environment switch entry only on devices for which
     * DeviceUtils.isBlacklistedAndroidIdA returns true, the same check that gates
     * refreshEnvironmentLabel.
     */
    public ObservableField<Boolean> showEnvSwitch = new ObservableField<>();
    // 登录按钮可点、清除按钮显示（LoginFragment 按输入设置）
    public ObservableField<Boolean> loginEnabled = new ObservableField<>();
    public ObservableField<Boolean> clearVisible = new ObservableField<>();

    public LoginVM(@Nullable Context context, Navigator navigator, int mode) {
        super(context);
        // Non-default environments get a 10 second resend wait instead of 120, so codes can be
        // requested again faster there.
        this.countdownSeconds = ApiEndpoints.INSTANCE.isNonDefaultEnv() ? 10 : 120;
        this.canSendCode = true;
        this.resendCount = 0;
        this.title2 = new ObservableField();
        this.phoneHint = new ObservableField();
        this.inputHint = new ObservableField();
        this.codeButtonText = new ObservableField();
        this.showCodeInput = new ObservableField();
        this.showSwitchAccount = new ObservableField();
        this.showBack = new ObservableField();
        this.showConfirm = new ObservableField();
        this.showCheckbox = new ObservableField();
        this.isPasswordMode = new ObservableField();
        this.passwordVisible = new ObservableField();
        this.isSettingLogin = new ObservableField();
        this.confirmPasswordVisible = new ObservableField();
        this.agreementChecked = new ObservableField();
        this.buttonText = new ObservableField();
        this.showAccountInput = new ObservableField();
        this.showPasswordInput = new ObservableField();
        this.showConfirmPassword = new ObservableField();
        // Runs before the navigator is stored; it only touches environmentLabel and
        // AccountManager, so the order is harmless.
        this.refreshEnvironmentLabel();
        this.navigator = navigator;
        this.loginMode = mode;
        this.agreementChecked.set(false);
        this.showConfirmPassword.set(false);
        this.showPasswordInput.set(false);
        this.showAccountInput.set(true);
        AccountManager.Companion accountCompanion = AccountManager.Companion;
        // The agreement flag persists in AccountManager, so a user who accepted it on a previous
        // run is not asked again.
        this.agreementAccepted = accountCompanion.getInstance().isReadAgreement();
        this.confirmPasswordVisible.set(false);
        this.input = "";
        this.confirmInput = "";
        // Must come after every ObservableField is created and loginMode is set, since refreshUi
        // writes most of those fields for the given mode.
        this.refreshUi();
        this.showEnvSwitch.set(DeviceUtils.INSTANCE.isBlacklistedAndroidIdA());
    }

    /**
     * Checks the phone number in input with the server, which returns the account's user type and
     * login flags. Rejects accounts whose doctor flag does not match the stored type. Otherwise,
     * patients with loginType 0 go to the camera screen, and everyone else moves to mode 1 with
     * phone fixed to the entered number.
     */
    private final void verifyUserType() {
        ApiClient.Companion.getInstance().getCommService().verifyUserType(this.input).compose(new SchedulerTransformer().transformer()).as(this.autoDisposeOnLifecycle()).subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
            @Override
            public void success(DoctorUserBean data) {
                AccountManager.Companion accountCompanion = AccountManager.Companion;
                // 账号类别以服务器给出的为准
                accountCompanion.getInstance().setUserType(data.getUserType());
                boolean isPatient = accountCompanion.getInstance().isPatient();
                // The stored type and whetherDoctor must agree: a patient-type account with
                // whetherDoctor 0, or a non-patient with whetherDoctor 1, only shows a toast and
                // stays in mode 0 without marking the agreement read.
                if (isPatient && data.getWhetherDoctor() == 0) {
                    LoginVM.this.showToastText(LoginVM.this.getString(R.string.account_cannot_login));
                    return;
                }

                if (!isPatient && data.getWhetherDoctor() == 1) {
                    LoginVM.this.showToastText(LoginVM.this.getString(R.string.doctor_account_cannot_login));
                    return;
                }
                accountCompanion.getInstance().markReadAgreement();
                // Example: a patient with loginType 0 closes this screen and starts
                // CameraFragment3 with the phone number; a patient with any other loginType, or
                // any non-patient, continues to code login below.
                if (isPatient && data.getLoginType() == 0) {
                    LoginVM.this.close();
                    Context context = LoginVM.this.getContext();
                    String phoneInput = LoginVM.this.input;
                    CameraFragment3.Companion.start(context, phoneInput);
                } else {
                    // Switches to code login and copies input into phone, because later requests
                    // read phone while input is reused for the code.
                    LoginVM.this.loginMode = 1;
                    LoginVM.this.phone = LoginVM.this.input;
                    LoginVM.this.navigator.onModeChanged(LoginVM.this.loginMode);
                    LoginVM.this.refreshUi();
                    // Runs after refreshUi so the hint is not overwritten; hides the account field
                    // because the number is now fixed.
                    LoginVM.this.phoneHint.set(String.format(LoginVM.this.getString(R.string.phone), LoginVM.this.phone));
                    LoginVM.this.showAccountInput.set(false);
                }

            }

            @Override
            public void failed(@NotNull String msg) {
                LoginVM.this.showToastText(msg);
            }
        }));
    }

    /**
     * Used by mode 3. Both entries must match, then the first character must be an uppercase ASCII
     * letter and the whole password 6 to 20 letters or digits with at least one digit. Example:
     * "Abc123" passes and calls initPassword, "abc123" fails the first-character test, and
     * "Abcdef" fails the digit requirement.
     */
    private final void validatePassword() {
        if (!this.input.equals(this.confirmInput)) {
            this.showToast(R.string.input_password_error);
            return;
        }
        // The class [^\Wa-z0-9_] keeps word characters that are not lowercase, digits or
        // underscore, leaving only A–Z for the first character.
        if (Pattern.matches("[^\\Wa-z0-9_]", this.input.substring(0, 1)) && Pattern.matches("^(?=.*\\d)[a-zA-Z0-9]{6,20}$", this.input)) {
            this.initPassword();
        } else {
            this.showToast(R.string.input_password_letter_num);
        }
    }

    /**
     * Code login used for patient accounts: sends phone, the code typed into input, the platform
     * string and a "brand model" device name to the login endpoint, then shares the
     * store-then-enterMain completion path with the other login methods.
     */
    private final void loginBySms() {
        ApiClient client = ApiClient.Companion.getInstance();
        String phoneNumber = this.phone;
        String code = this.input;
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        client.getCommService().login(new LoginSmsReq(phoneNumber, code, "android", deviceUtils.getBrand() + " " + deviceUtils.getModel())).compose(new SchedulerTransformer().transformer()).as(this.autoDisposeOnLifecycle()).subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
            @Override
            public void success(DoctorUserBean data) {
                Logger.INSTANCE.log("LoginVM", "loginSms whetherDoctor: " + data.getWhetherDoctor());

                // Stops the resend countdown, since the screen is about to leave code entry.
                CountdownTimer.cancel();
                AccountManager accountManager;
                accountManager = AccountManager.Companion.getInstance();
                accountManager.setUserInfo(data);
                accountManager = AccountManager.Companion.getInstance();
                // The Authorization value from the response becomes the session token for later
                // requests.
                accountManager.setToken(data.getAuthorization());
                LoginVM.this.user = data;
                LoginVM.this.enterMain();
            }

            @Override
            public void failed(@NotNull String msg) {
                LoginVM.this.showToastText(msg);
            }
        }));
    }

    /**
     * Sends the new password to the server and, on success, marks the locally stored doctor user
     * as having a password, stores it back and continues into enterMain with that stored user.
     */
    private final void initPassword() {
        ApiClient client = ApiClient.Companion.getInstance();
        // confirmInput equals input here because validatePassword only calls this after checking
        // they match.
        String password = this.confirmInput;
        client.getCommService().initPwd(password).compose(new SchedulerTransformer().transformer()).as(this.autoDisposeOnLifecycle()).subscribe(new Destiny<>(new BaseCallBack<Entity>() {
            @Override
            public void success(Entity data) {
                AccountManager.Companion accountCompanion = AccountManager.Companion;
                // The flag is set to 1 so the stored user reflects the password just created.
                accountCompanion.getInstance().getDoctorUser().setHasPassword(1);
                accountCompanion.getInstance().setUserInfo(accountCompanion.getInstance().getDoctorUser());
                LoginVM.this.user = accountCompanion.getInstance().getDoctorUser();
                LoginVM.this.enterMain();
            }

            @Override
            public void failed(@NotNull String msg) {
                LoginVM.this.showToastText(msg);
            }
        }));
    }

    /**
     * Password login: builds a LoginReq from the fixed phone, platform, "brand model" device name
     * and the password in input, then follows the same success path as the SMS logins.
     */
    private final void loginByPassword() {
        ApiClient client = ApiClient.Companion.getInstance();
        String phoneNumber = this.phone;
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        String deviceName = deviceUtils.getBrand() + " " + deviceUtils.getModel();
        LoginReq request = new LoginReq(phoneNumber, "android", deviceName, this.input);
        client.getCommService().loginPassword(request).compose(new SchedulerTransformer().transformer()).as(this.autoDisposeOnLifecycle()).subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
            @Override
            public void success(DoctorUserBean data) {
                Logger.INSTANCE.log("LoginVM", "loginPassword whetherDoctor: " + data.getWhetherDoctor());

                CountdownTimer.cancel();
                AccountManager accountManager;
                accountManager = AccountManager.Companion.getInstance();
                accountManager.setUserInfo(data);
                accountManager = AccountManager.Companion.getInstance();
                accountManager.setToken(data.getAuthorization());
                LoginVM.this.user = data;
                LoginVM.this.enterMain();
            }

            @Override
            public void failed(@NotNull String msg) {
                LoginVM.this.showToastText(msg);
            }
        }));
    }

    /**
     * Code login used for non-patient accounts: same request fields as loginBySms but sent to the
     * userLogin endpoint, with a progress dialog shown while the request runs.
     */
    private final void userLoginBySms() {
        this.showDialog();
        ApiClient client = ApiClient.Companion.getInstance();
        String phoneNumber = this.phone;
        String code = this.input;
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        String deviceName = deviceUtils.getBrand() + " " + deviceUtils.getModel();
        LoginSmsReq request = new LoginSmsReq(phoneNumber, code, "android", deviceName);
        client.getCommService().userLogin(request).compose(new SchedulerTransformer().transformer()).as(this.autoDisposeOnLifecycle()).subscribe(new Destiny<>(new BaseCallBack<DoctorUserBean>() {
            @Override
            public void success(DoctorUserBean data) {
                Logger.INSTANCE.log("LoginVM", "userLoginSms whetherDoctor: " + data.getWhetherDoctor());

                // The dialog is dismissed on both success and failure, so it never stays open
                // after the request ends.
                LoginVM.this.dismissDialog();
                CountdownTimer.cancel();
                AccountManager accountManager;
                accountManager = AccountManager.Companion.getInstance();
                accountManager.setUserInfo(data);
                accountManager = AccountManager.Companion.getInstance();
                accountManager.setToken(data.getAuthorization());
                LoginVM.this.user = data;
                LoginVM.this.enterMain();
            }

            @Override
            public void failed(@NotNull String msg) {
                LoginVM.this.dismissDialog();
                LoginVM.this.showToastText(msg);
            }
        }));
    }

    /**
     * Final step after any login or password setup. An account flagged as unsubscribed opens
     * UnsubscribeFragment and finishes without chat login. Otherwise the user logs into the chat
     * SDK with id and IM signature, and only on success turns on auto login, opens MainActivity
     * and finishes.
     */
    private final void enterMain() {
        DoctorUserBean currentUser = this.user;

        // 已注销的账号打开注销页面
        if (currentUser.isUnsubscribe()) {
            navigation.Navigator.open(LoginVM.this.getContext(), UnsubscribeFragment.class);
            this.navigator.onFinish();
            return;
        }
        ChatManager.Companion.getInstance().login(currentUser.getId(), currentUser.getUserImSig(), new ImLoginCallback() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On chat login failure the error is only logged, the screen stays open and auto
                // login is not enabled, although user info and token were already stored.
                Logger.INSTANCE.e("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
            }

            @Override
            public void onSuccess(@androidx.annotation.Nullable Object data) {
                AccountManager.Companion.getInstance().setAutoLogin(true);
                // 未完成问卷时由 MainActivity 打开问卷页面
                navigation.Navigator.open(LoginVM.this.getContext(), new Intent(LoginVM.this.getContext(), MainActivity.class));

                // 表示登录成功， 退出页面
                LoginVM.this.navigator.onFinish();
            }
        });
    }


    /**
     * Requests an SMS code for phone unless a countdown is still running. On success it counts the
     * send, blocks further sends and starts the countdown; on failure canSendCode stays true, so
     * the user can retry at once.
     */
    private final void sendCode() {
        if (this.canSendCode) {
            ApiClient client = ApiClient.Companion.getInstance();
            String phoneNumber = this.phone;
            client.getCommService().getCode(phoneNumber).compose(new SchedulerTransformer().transformer()).as(this.autoDisposeOnLifecycle()).subscribe(new Destiny<>(new BaseCallBack<SmsBean>() {
                @Override
                public void success(SmsBean data) {
                    // When the response carries the code itself, it is shown in a toast; otherwise
                    // nothing is displayed.
                    if (data.getCode() != null) {
                        AppToast.FACTORY.showText(LoginVM.this.getContext(), data.getCode(), 1);
                    }

                    // Increments resendCount, which both unlocks mode 1 login and makes refreshUi
                    // label the button with the get-again text.
                    ++LoginVM.this.resendCount;
                    LoginVM.this.canSendCode = false;
                    // Example: with 120 seconds the button reads "120s" down to "1s" through
                    // onTick, then onComplete re-enables sending and sets the get-again label.
                    CountdownTimer.start(LoginVM.this.countdownSeconds, new CountdownTimer.CountdownCallback() {
                        @Override
                        public void onTick(long secondsLeft) {
                            LoginVM.this.codeButtonText.set(secondsLeft + "s");
                        }

                        @Override
                        public void onComplete() {
                            // Re-enables sending before updating the label, and cancels the static
                            // timer so it is not left running.
                            LoginVM.this.canSendCode = true;
                            LoginVM.this.codeButtonText.set(LoginVM.this.getString(R.string.get_code_again));
                            CountdownTimer.cancel();
                        }
                    });
                }

                @Override
                public void failed(@NotNull String msg) {
                    LoginVM.this.showToastText(msg);
                }
            }));
        }
    }
    /**
     * Opens a menu of five items: a label for the current environment, three switches to
     * production, test and gray servers, and an entry to the test page. Each switch logs out of
     * the IM SDK and only changes the environment when that logout succeeds.
     */
    public final void onMoreClick(@NotNull View view) {
        Context context = this.getContext();
        // Display-only item: clicking does nothing, and its label reports test or production from
        // isNonDefaultEnv.
        MoreFuncWindow.MoreFuncItem currentEnvItem = new MoreFuncWindow.MoreFuncItem() {
            @Override
            public void onClick() {

            }

            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                ApiEndpoints endpoints = ApiEndpoints.INSTANCE;
                boolean isTestEnv = endpoints.isNonDefaultEnv();
                String envResultLabel = String.format("当前%s", isTestEnv ? "测试服" : "正式服");
                bundle.putString("name", envResultLabel);
                return bundle;
            }
        };
        MoreFuncWindow.MoreFuncItem productionItem = new MoreFuncWindow.MoreFuncItem() {
            @Override
            public void onClick() {
                // The chat session belongs to the old server, so it is logged out and cleared
                // before the environment changes, then the chat manager is reinitialized against
                // the new one.
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        ChatManager.Companion.getInstance().clearSession();
                        ApiEndpoints endpoints = ApiEndpoints.INSTANCE;
                        // Environment value 2 is the one refreshEnvironmentLabel names as
                        // production.
                        endpoints.setEnvironment(2);
                        LoginVM.this.refreshEnvironmentLabel();
                        // Uses the application context from AppContextHolder rather than this
                        // screen's context.
                        ChatManager.Companion.getInstance().init(AppContextHolder.getContext());
                        LoginVM.this.showToastText(String.format("成功切换-%s", endpoints.getApiBaseUrl()));
                    }

                    @Override
                    public void onError(int i, String s) {
                        LoginVM.this.showToastText(String.format("切换失败-%s", s));
                    }
                });
            }

            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("name", "点击切换为正式服");
                return bundle;
            }
        };

        MoreFuncWindow.MoreFuncItem testItem = new MoreFuncWindow.MoreFuncItem() {
            @Override
            public void onClick() {
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        ChatManager.Companion.getInstance().clearSession();
                        ApiEndpoints endpoints = ApiEndpoints.INSTANCE;
                        // Environment value 0 is the one refreshEnvironmentLabel names as test.
                        endpoints.setEnvironment(0);
                        LoginVM.this.refreshEnvironmentLabel();
                        ChatManager.Companion.getInstance().init(AppContextHolder.getContext());
                        LoginVM.this.showToastText(String.format("成功切换-%s",  endpoints.getApiBaseUrl()));
                    }

                    @Override
                    public void onError(int i, String s) {
                        LoginVM.this.showToastText(String.format("切换失败-%s", s));
                    }
                });
            }

            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("name", "点击切换为测试服");
                return bundle;
            }
        };
        MoreFuncWindow.MoreFuncItem grayService = new MoreFuncWindow.MoreFuncItem() {
            @Override
            public void onClick() {
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        ChatManager.Companion.getInstance().clearSession();
                        ApiEndpoints endpoints = ApiEndpoints.INSTANCE;
                        // Value 3 falls through to the gray label in refreshEnvironmentLabel.
                        endpoints.setEnvironment(3);
                        LoginVM.this.refreshEnvironmentLabel();
                        ChatManager.Companion.getInstance().init(AppContextHolder.getContext());
                        LoginVM.this.showToastText(String.format("成功切换-%s", endpoints.getApiBaseUrl()));
                    }

                    @Override
                    public void onError(int i, String s) {
                        LoginVM.this.showToastText(String.format("切换失败-%s", s));
                    }
                });
            }

            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("name", "点击切换为灰度服");
                return bundle;
            }
        };
        MoreFuncWindow.MoreFuncItem testPageItem = new MoreFuncWindow.MoreFuncItem() {
            @Override
            public void onClick() {
                navigation.Navigator.open(LoginVM.this.getContext(), TestAct.class);
            }
            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putString("name", "点击切换进入测试页面");
                return bundle;
            }
        };
        // Items appear in array order: the current-environment label first, the test-page entry
        // last.
        MoreFuncWindow window = MoreFuncWindow.create(context, new MoreFuncWindow.MoreFuncItem[]{currentEnvItem, productionItem, testItem, grayService, testPageItem});
        window.show();
    }

    /**
     * On qualifying devices only, writes the label and resets AccountManager's base URL; on other
     * devices neither happens.
     */
    private final void refreshEnvironmentLabel() {
        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        if (deviceUtils.isBlacklistedAndroidIdA()) {
            int env = ApiEndpoints.INSTANCE.getEnvironment();
            // Example: environment 0 gives "当前测试服-点击切换", 2 gives "当前正式服-点击切换" and any other value,
            // such as 3, gives the gray label.
            String res = String.format("当前%s-点击切换", (env == 0) ? "测试服" : (env == 2) ? "正式服" : "灰度");
            environmentLabel.set(res);
            AccountManager.Companion.getInstance().resetBaseUrl();
        }
    }

    /**
     * Toggles between code and password login: mode 1 goes to 2, and every other mode, including 0
     * and 3, goes to 1. The countdown is cancelled and sending re-enabled, but resendCount is
     * kept, so a code sent earlier still unlocks code login.
     */
    public final void onSwitchLoginMode(@NotNull View view) {
        this.loginMode = this.loginMode == 1 ? 2 : 1;
        CountdownTimer.cancel();
        this.canSendCode = true;
        this.refreshUi();
        this.navigator.onModeChanged(this.loginMode);
    }

    /**
     * Returns to phone entry. refreshUi's default branch resets resendCount, so a new code must be
     * requested after the number is entered again.
     */
    public final void onBackToPhone(@NotNull View view) {
        if (!ViewUtil.INSTANCE.isFastClick(view)) {
            this.loginMode = 0;
            this.showCodeInput.set(false);
            this.showAccountInput.set(true);
            this.canSendCode = true;
            CountdownTimer.cancel();
            this.refreshUi();
            this.navigator.onModeChanged(this.loginMode);
            this.agreementAccepted = true;
        }
    }

    /**
     * Passes true to the navigator when the clicked view is the second clear button, false for any
     * other view.
     */
    public final void onClearClick(@NotNull View view) {
        if (!ViewUtil.INSTANCE.isFastClick(view)) {
            this.navigator.setClearVisible(view.getId() == R.id.delete_view_again);
        }
    }

    /**
     * Dispatches the main button by mode after three checks: the agreement box must be ticked, the
     * click must not be a fast repeat and the agreement must be accepted. Mode 1 also requires at
     * least one code sent in this session; mode 3 goes through password validation.
     */
    public void onLoginClick(@NotNull View view) {
        // With the box unticked the click is ignored silently, before the fast-click check.
        if (this.agreementChecked.get()) {
            if (ViewUtil.INSTANCE.isFastClick(view)) {
                return;
            }

            if (!this.agreementAccepted) {
                this.showToast(R.string.read_agreement);
                return;
            }

            switch (this.loginMode) {
                case 0:
                    this.verifyUserType();
                    break;
                case 1:
                    if (this.resendCount == 0) {
                        this.showToastText(this.getString(R.string.no_click_sms));
                        return;
                    }

                    // The stored user type, set by verifyUserType, picks the endpoint: patients
                    // use loginBySms, other accounts userLoginBySms.
                    if (AccountManager.Companion.getInstance().isPatient()) {
                        this.loginBySms();
                    } else {
                        this.userLoginBySms();
                    }
                    break;
                case 2:
                    this.loginByPassword();
                    break;
                case 3:
                    this.validatePassword();
            }
        }

    }


    public final void onSendCodeClick(@NotNull View view) {
        if (!ViewUtil.INSTANCE.isFastClick(view)) {
            this.sendCode();
        }
    }

    /**
     * Toggles visibility of one password field: the view with id password_visible_again controls
     * the confirm field, any other view the main field, and the navigator receives the new state
     * plus which field it is.
     */
    public final void onPasswordVisibleClick(@NotNull View view) {
        boolean isConfirm = view.getId() == R.id.password_visible_again;
        if (isConfirm) {
            this.confirmPasswordVisible.set(!this.confirmPasswordVisible.get());
            this.navigator.setPasswordVisible(this.confirmPasswordVisible.get(), true);
        } else {
            this.passwordVisible.set(!this.passwordVisible.get());
            this.navigator.setPasswordVisible(this.passwordVisible.get(), false);
        }

    }

    /**
     * Opens the privacy agreement URL in the in-app web page with a fixed title.
     */
    public final void onPrivacyClick(@NotNull View view) {
        if (!ViewUtil.INSTANCE.isFastClick(view)) {
            WebBean bean = new WebBean();
            bean.setTitleName("隐私协议");
            WebFragment.Companion.openWebPage(this.getContext(), ApiEndpoints.INSTANCE.getPrivacyAgreementUrl(), bean);
        }
    }

    /**
     * Opens the user agreement URL in the in-app web page with a fixed title.
     */
    public final void onUserAgreementClick(@NotNull View view) {
        if (!ViewUtil.INSTANCE.isFastClick(view)) {
            WebBean bean = new WebBean();
            bean.setTitleName("用户协议");
            WebFragment.Companion.openWebPage(this.getContext(), ApiEndpoints.INSTANCE.getUserAgreementUrl(), bean);
        }
    }

    /**
     * Maps loginMode onto the bound fields: the switch sets texts and per-mode visibility, then
     * the shared block derives flags from the mode number. Example for mode 2: password mode on,
     * setting-login off, back shown, password input shown, confirm button and checkbox hidden.
     */
    public void refreshUi() {
        boolean isPatient;
        switch (this.loginMode) {
            case 1:
                this.title2.set(this.getString(R.string.code_login));
                this.inputHint.set(this.getString(R.string.input_code));
                this.buttonText.set(this.getString(R.string.login));
                // After at least one successful send the button offers "get again" instead of "get
                // code".
                this.codeButtonText.set(this.getString(this.resendCount > 0 ? R.string.get_code_again : R.string.get_code));
                this.showCodeInput.set(true);
                isPatient = AccountManager.Companion.getInstance().isPatient();
                this.showSwitchAccount.set(isPatient);
                break;
            case 2:
                this.title2.set(this.getString(R.string.password_login));
                this.inputHint.set(this.getString(R.string.input_password));
                this.buttonText.set(this.getString(R.string.login));
                this.showCodeInput.set(false);
                isPatient = AccountManager.Companion.getInstance().isPatient();
                this.showSwitchAccount.set(isPatient);
                break;
            case 3:
                this.showConfirmPassword.set(true);
                this.title2.set(this.getString(R.string.setting_login));
                this.inputHint.set(this.getString(R.string.input_login));
                this.buttonText.set(this.getString(R.string.ok));
                this.showSwitchAccount.set(false);
                this.showCodeInput.set(false);
                break;
            default:
                this.title2.set(this.getString(R.string.login));
                this.inputHint.set(this.getString(R.string.input_phone));
                this.buttonText.set(this.getString(R.string.next));
                this.showSwitchAccount.set(false);
                this.showCodeInput.set(false);
                // Only the phone-entry branch clears the send count, so returning to mode 0 forces
                // a new code request.
                this.resendCount = 0;
        }

        // Modes 2 and 3 both count as password modes; only mode 3 is the setting-login screen.
        this.isPasswordMode.set(this.loginMode >= 2);
        this.isSettingLogin.set(this.loginMode == 3);
        this.showBack.set(this.loginMode != 0);
        this.passwordVisible.set(false);
        // The password input shows only in modes 1 and 2, and passwordVisible is reset to false on
        // every refresh.
        this.showPasswordInput.set(this.loginMode > 0 && this.loginMode < 3);
        this.showConfirm.set(this.loginMode == 3);
        this.showCheckbox.set(this.loginMode == 3);
    }

    /**
     * Returns the screen to phone entry when the view model is released, tells the navigator if
     * one is set and stops any running countdown.
     */
    @Override
    public void release() {
        super.release();
        this.loginMode = 0;
        this.refreshUi();
        Navigator currentNavigator = this.navigator;
        if (currentNavigator != null) {
            currentNavigator.onModeChanged(this.loginMode);
        }

        CountdownTimer.cancel();
    }

    /**
     * Callbacks the hosting screen implements. This class calls onModeChanged after every mode
     * change, onFinish when login completes or the account is unsubscribed, and setClearVisible
     * and setPasswordVisible from the matching click handlers.
     */
    public interface Navigator {
        void onLoginUser(@NotNull DoctorUserBean user);

        void showAccounts(@NotNull List<AccountMsgBean> accounts);

        void showMessage(String message);

        void onLoggedOut();

        void onFinish();

        void onModeChanged(int mode);

        void setClearVisible(boolean isConfirm);

        void setPasswordVisible(boolean visible, boolean isConfirm);

        void showDoctors(List<DoctorUserBean> list);
    }
}
