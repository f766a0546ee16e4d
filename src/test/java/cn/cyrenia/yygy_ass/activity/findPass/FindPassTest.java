/*
 * Walks the password-recovery screen through its three steps: account with a picture-code dialog,
 * then the SMS code, then the new password. The codes come from the stub Backend's verify_code
 * record for account owner, not from any message. reachSmsStep sets the shared screen field and
 * must run before enterSmsCode or any look-up on screen. Each test ends by checking the screen
 * state and owner's stored password.
 */
package cn.cyrenia.yygy_ass.activity.findPass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.mcd.widget.VerificationCodeView;
import cn.cyrenia.stub.Backend;
import cn.cyrenia.yygy_ass.R;
import cn.cyrenia.yygy_ass.StubTestBase;

public class FindPassTest extends StubTestBase {

    /**
     * Set by reachSmsStep; it stays null until that runs.
     */
    private FindPass screen;

    /** Account, then the picture code the stand-in asks for, then the SMS code step. */
    private void reachSmsStep() {
        screen = Robolectric.buildActivity(FindPass.class).setup().get();
        ((EditText) screen.findViewById(R.id.findpass_et_username)).setText("owner");
        screen.findViewById(R.id.findpass_btn_next).performClick();
        // Only a showing dialog that holds the picture-code field counts, not merely the latest
        // dialog.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.pop_pic_validate_et) != null;
        });
        Dialog pic = ShadowDialog.getLatestDialog();
        // The picture code is read from Backend, where it is kept as imageCode for account owner.
        String picCode = Backend.text(Backend.first("verify_code", "account", "owner").get("imageCode"));
        ((EditText) pic.findViewById(R.id.pop_pic_validate_et)).setText(picCode);
        pic.findViewById(R.id.pop_pic_validate_btn_sure).performClick();
        // The SMS step is reached once its root view becomes visible.
        waitFor(() -> screen.findViewById(R.id.verfity_ll_smscode_root).getVisibility() == View.VISIBLE);
    }

    private void enterSmsCode(String code) {
        VerificationCodeView codeView = screen.findViewById(R.id.verfity_verificationCodeView);
        ((EditText) codeView.getChildAt(1)).setText(code);
        screen.findViewById(R.id.verfity_btn_next).performClick();
    }

    private String smsCode() {
        return Backend.text(Backend.first("verify_code", "account", "owner").get("smsCode"));
    }

    @Test
    public void resetWithTheRightCodesChangesTheStoredPassword() {
        reachSmsStep();
        enterSmsCode(smsCode());
        waitFor(() -> screen.findViewById(R.id.verfity_ll_newpass_root).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.findpass_newpass_et_newpass)).setText("newpass88");
        screen.findViewById(R.id.findpass_newpass_btn_submit).performClick();
        // The screen finishing marks a completed reset; the stored password is then checked.
        waitFor(screen::isFinishing);
        assertEquals("newpass88", Backend.first("users", "userName", "owner").get("password"));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        reachSmsStep();
        // Picks a code sure to differ from the real one: 111111 if the real code is 000000, else
        // 000000.
        String wrong = smsCode().equals("000000") ? "111111" : "000000";
        enterSmsCode(wrong);
        waitFor(() -> "验证码错误,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.verfity_ll_newpass_root).getVisibility());
    }

    @Test
    public void aTooShortPasswordIsRefusedByTheScreen() {
        reachSmsStep();
        enterSmsCode(smsCode());
        waitFor(() -> screen.findViewById(R.id.verfity_ll_newpass_root).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.findpass_newpass_et_newpass)).setText("abc");
        screen.findViewById(R.id.findpass_newpass_btn_submit).performClick();
        // Three characters are refused with the 6-20 length toast. The screen stays open, and
        // owner's password keeps its seeded value 123456.
        assertEquals("请设置6-20位的密码", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("123456", Backend.first("users", "userName", "owner").get("password"));
    }
}
