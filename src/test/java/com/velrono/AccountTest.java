/*
 * Robolectric tests that drive the account screens end to end against the test server from
 * ScreenTest. Each test types into real views, clicks, and waits for the AsyncTasks' replies. It
 * then checks both the screens and the server's JSON store in server.db. Screens are chained with
 * next and the helpers below. DATAConfig is read back through the test application to see what the
 * app stored locally.
 */
package com.velrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.velrono.qrscan.config.DATAConfig;
import com.velrono.qrscan.main.frament.MainFragentActivity;
import com.velrono.user.activity.BandingActivity;
import com.velrono.user.activity.FindPasswdActivity;
import com.velrono.user.activity.LoginActivity;
import com.velrono.user.activity.PicTypeActivity;
import com.velrono.user.activity.RegistActivity;
import com.velrono.user.activity.RegistStageActivity;
import com.velrono.user.activity.UserDetailsAcitvity;
import com.velrono.user.activity.UserNameActivity;
import com.velrono.user.activity.UserUpActivity;
import com.velrono.user.activity.UsersexActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import velrono.com.config.URLCommonConfig;

/** Log in, third-party log in, binding, register, study stage, forgot password, user details. */
public class AccountTest extends ScreenTest {

	/**
	 * Granted third-party accounts are global, so they are cleared after every test to keep one
	 * test's grant from logging in another.
	 */
	@After
	public void clearAccounts() {
		UMServiceFactory.clearAccounts();
	}

	/**
	 * Built on the test application, so it sees whatever the screens stored in the same
	 * preferences.
	 */
	private static DATAConfig config() {
		return new DATAConfig(RuntimeEnvironment.getApplication());
	}

	/**
	 * Linear search of the server's users array by login_phone; returns null when no user has that
	 * phone.
	 */
	private JsonObject user(String phone) {
		for (JsonElement e : server.db.getAsJsonArray("users")) {
			if (phone.equals(e.getAsJsonObject().get("login_phone").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * The code the server keeps for that phone, typed into the code box as a user would type it
	 * from the SMS.
	 */
	private String sms(String phone) {
		return server.db.getAsJsonObject("sms").get(phone).getAsString();
	}

	/**
	 * Sets text straight on the view, with no key events or focus.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Polls until the latest toast equals the text, since the toasts come from AsyncTask replies.
	 */
	private static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Resolves the string resource first, so the check matches the app's own message.
	 */
	private static void awaitToast(int id) {
		awaitToast(RuntimeEnvironment.getApplication().getString(id));
	}

	/** Waits for the screen that an AsyncTask of the activity starts. */
	private static <T extends Activity> T after(Activity from, Class<T> screen) {
		// peekNextStartedActivity leaves the intent queued, so next can still take it.
		await(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, screen);
	}

	/**
	 * Opens a fresh login screen and submits; the reply is not awaited here.
	 */
	private static LoginActivity login(String phone, String password) {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.login_username, phone);
		type(login, R.id.login_password, password);
		click(login, R.id.login_submit_btn);
		return login;
	}

	/** Hands the result the finished screen set to the screen that started it. */
	private static void result(Activity to, int requestCode, Activity from) {
		// Results are set in onPostExecute just before finish, so waiting for finishing makes the
		// code and intent final. The explicit callOnActivityResult then delivers them, which
		// Robolectric does not do by itself.
		await(from::isFinishing);
		shadowOf(to).callOnActivityResult(requestCode, shadowOf(from).getResultCode(),
				shadowOf(from).getResultIntent());
	}

	@Test
	public void loginStoresTheUserAndOpensTheMainScreen() {
		// Both the user id and the name from the reply are stored locally.
		after(login("13800000001", "123456"), MainFragentActivity.class);
		assertEquals("1001", config().getUserId());
		assertEquals("张小明", config().getMemberName("UserName"));
	}

	@Test
	public void loginChecksItsFieldsShowsTheServersMessageAndSwitchesThePassword() {
		// The checks run in order: empty fields first, then a five-character password, then the
		// server's wrong-password message.
		LoginActivity login = login("", "");
		awaitToast(R.string.donot_user_null);
		type(login, R.id.login_username, "13800000001");
		type(login, R.id.login_password, "12345");
		click(login, R.id.login_submit_btn);
		awaitToast(R.string.pwdladgesix_txt);
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_submit_btn);
		awaitToast("密码错误");
		// A refused login stores no user id.
		assertNull(config().getMemberName("userId"));

		EditText password = login.findViewById(R.id.login_password);
		// Each click switches the box between shown and hidden password text.
		click(login, R.id.mswitch_button);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		click(login, R.id.mswitch_button);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
		// The clear button empties the user name box.
		click(login, R.id.clean_user_id);
		assertEquals("", text(login, R.id.login_username));
	}

	@Test
	public void scanUserChoosesAUserTypeAfterLogin() {
		// This account gets the type chooser with the Logintag extra, not the main screen,
		// straight after login.
		PicTypeActivity pic = after(login("13800000003", "123456"), PicTypeActivity.class);
		assertEquals("Logintag", pic.getIntent().getStringExtra("Logintag"));
		click(pic, R.id.type_parent);
		after(pic, MainFragentActivity.class);
		// The chosen type reaches the server's user record before the main screen opens.
		assertEquals("600005", user("13800000003").get("user_type_id").getAsString());
	}

	@Test
	public void thirdPartyLoginFailsWithoutAnAccountAndSendsAnUnboundOneToBinding() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// With no granted account, the platform login fails with a toast and starts nothing.
		click(login, R.id.qqlogin);
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		UMServiceFactory.grantAccount(SHARE_MEDIA.QQ, "qq-42", "token", 7200L);
		click(login, R.id.qqlogin);
		// An account that no user is bound to goes to BandingActivity, carrying the platform's id,
		// name, type id and token.
		Intent banding = after(login, BandingActivity.class).getIntent();
		assertEquals("qq-42", banding.getStringExtra("thirdparty_id"));
		assertEquals("qq", banding.getStringExtra("thirdparty_name"));
		// Type id 1 is what this platform button sends.
		assertEquals(1, banding.getIntExtra("thirdparty_typeid", 0));
		assertEquals("token", banding.getStringExtra("thirdparty_token"));
	}

	@Test
	public void bindingLetsTheThirdPartyLoginGoStraightIn() {
		// Granting this id before any binding exists sends the first login to binding.
		UMServiceFactory.grantAccount(SHARE_MEDIA.WEIXIN, "wx-union-7", "token", 7200L);
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.weixinlogin);
		BandingActivity banding = after(login, BandingActivity.class);
		type(banding, R.id.login_username, "13800000001");
		type(banding, R.id.login_password, "123456");
		click(banding, R.id.login_submit_btn);
		after(banding, MainFragentActivity.class);
		// Binding with phone and password makes the server record the platform id against that
		// user.
		assertEquals("1001", server.db.getAsJsonObject("bindings").get("wx-union-7").getAsString());

		// The second platform login finds the binding and skips the binding screen altogether.
		LoginActivity again = open(LoginActivity.class, new Intent());
		click(again, R.id.weixinlogin);
		after(again, MainFragentActivity.class);
		assertEquals("1001", config().getUserId());
	}

	@Test
	public void registerFromTheUserTypeChooser() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// The register button goes through the type chooser without Logintag, so the type reaches
		// RegistActivity as userType.
		click(login, R.id.regist_btn);
		PicTypeActivity pic = next(login, PicTypeActivity.class);
		click(pic, R.id.type_teacher);
		RegistActivity regist = next(pic, RegistActivity.class);
		type(regist, R.id.regist_userphone1, "13800000009");
		click(regist, R.id.btn_time);
		// The button turning disabled is the sign that the code request succeeded.
		await(() -> !regist.findViewById(R.id.btn_time).isEnabled());
		type(regist, R.id.login_username, "赵新");
		type(regist, R.id.regist_passwordcan, "abcdef");
		// The code is taken from the server's store, the same value an SMS would carry.
		type(regist, R.id.regist_usercode, sms("13800000009"));
		click(regist, R.id.btn_regist_submit);
		// A new account leads to the stage chooser, with the new user id already stored.
		after(regist, RegistStageActivity.class);
		JsonObject user = user("13800000009");
		assertEquals("600004", user.get("user_type_id").getAsString());
		assertEquals("abcdef", user.get("password").getAsString());
		assertEquals(user.get("user_id").getAsString(), config().getUserId());
	}

	@Test
	public void registerChecksInTheWrittenOrderAndRefusesAnExistingPhone() throws Exception {
		// The screen is opened directly with a userType extra, skipping the chooser.
		RegistActivity regist = open(RegistActivity.class, new Intent().putExtra("userType", "600003"));
		// A phone starting with 12 is refused with the input_phone toast when a code is asked for.
		type(regist, R.id.regist_userphone1, "12800000001");
		click(regist, R.id.btn_time);
		awaitToast(R.string.input_phone);
		// Submit checks then follow a fixed order, each toast appearing only once the earlier
		// field passes: plecheck_pd, nofull_msg, pwd_length_tooshort, then nocheck_pwd.
		click(regist, R.id.btn_regist_submit);
		awaitToast(R.string.plecheck_pd);
		type(regist, R.id.regist_userphone1, "13800000001");
		click(regist, R.id.btn_time);
		await(() -> !regist.findViewById(R.id.btn_time).isEnabled());
		click(regist, R.id.btn_regist_submit);
		awaitToast(R.string.nofull_msg);
		type(regist, R.id.login_username, "张三");
		type(regist, R.id.regist_passwordcan, "12345");
		click(regist, R.id.btn_regist_submit);
		awaitToast(R.string.pwd_length_tooshort);
		type(regist, R.id.regist_passwordcan, "123456");
		click(regist, R.id.btn_regist_submit);
		awaitToast(R.string.nocheck_pwd);
		type(regist, R.id.regist_usercode, sms("13800000001"));
		// gateway serves this body, which has no responseStatus, so the screen shows an empty
		// message and stays open.
		gateway("{\"error\":\"bad gateway\"}");
		click(regist, R.id.btn_regist_submit);
		// The message read from the reply is null, which the toast shows as empty text.
		awaitToast("");
		assertFalse(regist.isFinishing());
		// Points requests back at the test server after the gateway step.
		URLCommonConfig.COMMUN_HOME_IP = server.url();
		click(regist, R.id.btn_regist_submit);
		// An already registered phone gets the server's message, result code 10011 and a closed
		// screen.
		awaitToast("该手机号已注册");
		assertEquals(10011, shadowOf(regist).getResultCode());
		assertTrue(regist.isFinishing());
	}

	@Test
	public void stageIsSavedAndTheNextLoginGoesToTheMainScreen() {
		// Until a stage is saved, this account's login leads to the stage chooser.
		RegistStageActivity stage = after(login("13800000002", "123456"), RegistStageActivity.class);
		ListView list = stage.findViewById(R.id.stage_list);
		// The adapter is set only when the section reply arrives.
		await(() -> list.getAdapter() != null);
		assertEquals("初中", list.getAdapter().getItem(1));
		// Position 1 picks the second stage, whose id is then checked on the server and in
		// DATAConfig.
		list.performItemClick(null, 1, 1);
		after(stage, MainFragentActivity.class);
		assertEquals("102002", user("13800000002").getAsJsonObject("qrscan").get("section_id").getAsString());
		assertEquals("102002", config().getMemberName(DATAConfig.SectionID));
		// With the stage saved, a new login skips the chooser.
		after(login("13800000002", "123456"), MainFragentActivity.class);
	}

	@Test
	public void forgottenPasswordIsResetAndThePhoneFilledOnLogin() {
		LoginActivity login = open(LoginActivity.class, new Intent());
		// The reset screen is opened from login, so its result can be handed back to login.
		click(login, R.id.forgetpwd_txt);
		FindPasswdActivity find = next(login, FindPasswdActivity.class);
		type(find, R.id.find_phone, "13800000001");
		click(find, R.id.btn_time);
		// Waiting for the disabled button makes sure the code is in the server store before it is
		// read.
		await(() -> !find.findViewById(R.id.btn_time).isEnabled());
		type(find, R.id.find_code, sms("13800000001"));
		type(find, R.id.find_password, "654321");
		click(find, R.id.find_submit);
		// The reset screen's 10010 result fills login's user name box with the phone.
		result(login, 10010, find);
		assertEquals("13800000001", text(login, R.id.login_username));

		// After the reset, the old password fails and the new one logs in.
		type(login, R.id.login_password, "123456");
		click(login, R.id.login_submit_btn);
		awaitToast("密码错误");
		type(login, R.id.login_password, "654321");
		click(login, R.id.login_submit_btn);
		after(login, MainFragentActivity.class);
	}

	@Test
	public void userDetailsSaveNameAndSexThenLogOut() {
		// A stored user id is enough for the main screen to open the details from its head area.
		config().setUserId("1001");
		ActivityController<MainFragentActivity> main = Robolectric.buildActivity(MainFragentActivity.class).setup();
		click(main.get(), R.id.headLayout);
		UserDetailsAcitvity details = next(main.get(), UserDetailsAcitvity.class);
		// The details load asynchronously, so the name appears only once UserTask's reply arrives.
		await(() -> text(details, R.id.user_name).equals("张小明"));

		click(details, R.id.user_name_layout);
		UserNameActivity name = next(details, UserNameActivity.class);
		// Seven characters are refused with a toast, and the name screen stays open.
		type(name, R.id.user_name_edit, "一二三四五六七");
		click(name, R.id.top_rigth);
		assertEquals("姓名不能大于6个字", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());
		type(name, R.id.user_name_edit, "张大明");
		click(name, R.id.top_rigth);
		// The 10014 result makes the details screen post the new name, which comes back in the
		// reply and is also cached as UserName.
		result(details, 10014, name);
		await(() -> text(details, R.id.user_name).equals("张大明"));
		assertEquals("张大明", user("13800000001").get("real_name").getAsString());
		assertEquals("张大明", config().getMemberName("UserName"));

		click(details, R.id.user_sex_layout);
		UsersexActivity sex = next(details, UsersexActivity.class);
		// Choosing relative_nv returns 10013, and the sex chosen there is then shown and stored on
		// the server.
		click(sex, R.id.relative_nv);
		result(details, 10013, sex);
		await(() -> text(details, R.id.user_sex).equals("女"));
		assertEquals("女", user("13800000001").get("gender").getAsString());

		// Logging out removes userId from DATAConfig.
		click(details, R.id.exit_bu);
		assertNull(config().getMemberName("userId"));
		// The lifecycle is replayed so the main screen checks the login state again on its way
		// back to the front.
		main.pause().stop().restart().start().resume();
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.login_bu).getVisibility());
	}

	@Test
	public void passwordChangeChecksBothPasswordsAndTheOldOne() {
		// The password screen needs only a stored user id to reach the server.
		config().setUserId("1001");
		UserDetailsAcitvity details = open(UserDetailsAcitvity.class, new Intent());
		click(details, R.id.user_pwd_layout);
		UserUpActivity up = next(details, UserUpActivity.class);
		// The checks come in order: old password length, new password length, the old and new
		// passwords being equal, then the server's wrong-old-password message.
		type(up, R.id.old_pasword_edit, "12345");
		click(up, R.id.top_rigth);
		awaitToast(R.string.hint_Please_enter_old_password);
		type(up, R.id.old_pasword_edit, "123456");
		type(up, R.id.new_pasword_edit, "12345");
		click(up, R.id.top_rigth);
		awaitToast(R.string.hint_Please_enter_new_password);
		type(up, R.id.new_pasword_edit, "123456");
		click(up, R.id.top_rigth);
		// This toast appears here because both boxes hold the same six characters.
		awaitToast(R.string.hint_Please_enter_password_Don_agree);
		type(up, R.id.old_pasword_edit, "111111");
		type(up, R.id.new_pasword_edit, "654321");
		click(up, R.id.top_rigth);
		awaitToast("原密码错误");
		type(up, R.id.old_pasword_edit, "123456");
		click(up, R.id.top_rigth);
		// A correct change finishes the screen, and the server stores the new password.
		await(up::isFinishing);
		assertEquals("654321", user("13800000001").get("password").getAsString());
	}
}
