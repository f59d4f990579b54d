/*
 * Limits an amount field to a non-negative decimal of at most 100 with at most two decimal places.
 * It uses the InputFilter contract: returning null accepts the typed text unchanged. Returning
 * dest.subSequence(dstart, dend) puts back the text being replaced, which cancels the edit. Any
 * other return value replaces the typed text.
 */
package app.util2;

import android.text.InputFilter;
import android.text.Spanned;

import com.galvovex.lib_framework.app.BaseApp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    Pattern numberPattern = Pattern.compile("[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destText = dest.toString();
        System.out.println(destText);
        if ("".equals(source.toString())) {
            return null;
        }
        // A leading dot in an empty field is turned into "0.".
        if (".".equals(source.toString()) && "".equals(destText)) {
            return "0.";
        }
        Matcher matcher = numberPattern.matcher(source);
        // Once the field holds a dot, only digits are accepted, so a second dot is refused. Before
        // that, digits or a single dot are allowed.
        if (destText.contains(".")) {
            if (!matcher.matches()) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches() && !".".equals(source.toString())) {
                return dest.subSequence(dstart, dend);
            }
        }
        if(!source.toString().equals("")){
        // The candidate value assumes the text is appended at the end. For example, dest "99" plus
        // "9" gives 999, which is over 100, so the edit is refused with a toast.
        String finalText = destText + source.toString();
        if(finalText.startsWith(".")){
            finalText="0"+finalText;
        }
            double newBalance = Double.parseDouble(finalText);
            if(newBalance>100){
                ToastUtils.showShortToast(BaseApp.instance, "最大金额不能大于100");
                return dest.subSequence(dstart, dend);
            }else if(newBalance==100 && source.toString().equals(".")){
                ToastUtils.showShortToast(BaseApp.instance, "最大金额不能大于100");
                return dest.subSequence(dstart, dend);
            }
        }
        if (destText.contains(".")) {
            int index = destText.indexOf(".");
            // len counts characters from the dot to the edit position. For "12.3" with the cursor
            // at 4, len is 4 − 2 = 2 and the digit is accepted. For "12.34" with the cursor at 5,
            // len is 3 and the digit is refused.
            int len = dend - index;
            if (len > 2) {
                return dest.subSequence(dstart, dend);
            }
        }

        return source.subSequence(start, end);
    }
}
