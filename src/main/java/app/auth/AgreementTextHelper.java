/*
 * Builds the consent sentence for a login screen, turns the agreement titles in it into clickable
 * spans, and places the target view inside a RelativeLayout. applyClickableText picks either
 * default or configured connector labels and joins them into fullText in one of two orders, chosen
 * by showLinks. It then finds each title inside fullText and attaches the matching span. The
 * pieces of the sentence and the builder are static fields, so each call overwrites the values
 * left by the previous one. applyLayoutMargins and dpToPx turn dp values into pixels for the
 * margins and the width.
 */
package app.auth;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cache.CryptoUtil;
import app.support.DeviceUtils;
import app.util.StringUtils;

public final class AgreementTextHelper {

    /**
     * Pieces of the sentence built by the latest applyClickableText call. Each one is reassigned
     * on every call and set to an empty string when its title is absent.
     */
    public static String firstLinkText;
    public static String fullText;
    public static SpannableStringBuilder spannableText;
    public static String secondLinkText;
    public static String thirdLinkText;

    /**
     * Fills view with the agreement sentence and its title spans, then lays out targetView. The
     * privacyTitle argument is always the bracketed main title, while the optional pieces use
     * agreementLayout's own titles. The span step then searches fullText for userTitle and
     * versionTitle, so those arguments must match text that was actually inserted. Otherwise
     * indexOf gives -1, setSpan receives a negative start, and the inner catch logs the failure.
     */
    public static void applyClickableText(
            AgreementConfig agreementLayout,
            Context context,
            TextView view,
            String privacyTitle,
            String userTitle,
            String versionTitle,
            String privacyUrl,
            String userUrl,
            String versionUrl,
            int accentColor,
            int baseColor,
            View targetView, int topMargin, String loginParam) {
        try {
            String secondLabel;
            String separatorLabel = "、";
            String addLabel;
            String baseText;
            String authorizeText;
            // The defaults apply only when all five configured labels are empty. If any one of
            // them is set, all five are taken from agreementLayout, so a partly filled config gets
            // no defaults for its missing labels.
            if (StringUtils.isEmpty(agreementLayout.agreeLabel) && StringUtils.isEmpty(agreementLayout.andLabel) && StringUtils.isEmpty(agreementLayout.separatorLabel) && StringUtils.isEmpty(agreementLayout.thirdSeparatorLabel) && StringUtils.isEmpty(agreementLayout.authorizeText)) {
                addLabel = "和";
                authorizeText = "并授权" + DeviceUtils.getAppName(context) + "获取本机号码";
                baseText = "同意";
                secondLabel = "、";
            } else {
                addLabel = agreementLayout.andLabel;
                separatorLabel = agreementLayout.separatorLabel;
                secondLabel = agreementLayout.thirdSeparatorLabel;
                baseText = agreementLayout.agreeLabel;
                authorizeText = agreementLayout.authorizeText;
            }

            // Without showLinks the main title comes first and each optional piece carries its
            // connector in front. For example, with the defaults, main title M, layout privacy
            // title A and user title B, the sentence is 同意《M》和《A》、《B》 followed by authorizeText.
            if (!agreementLayout.showLinks) {
                if (StringUtils.isNotEmpty(agreementLayout.privacyTitle)) {
                    firstLinkText = addLabel + "《" + agreementLayout.privacyTitle + "》";
                } else {
                    firstLinkText = "";
                }
                if (StringUtils.isNotEmpty(agreementLayout.userTitle)) {
                    secondLinkText = separatorLabel + "《" + agreementLayout.userTitle + "》";
                } else {
                    secondLinkText = "";
                }
                if (StringUtils.isNotEmpty(null)) {
                    thirdLinkText = secondLabel + "《" + null + "》";
                } else {
                    thirdLinkText = "";
                }

                fullText = baseText + "《" + privacyTitle + "》" + firstLinkText + secondLinkText + thirdLinkText + authorizeText;
            } else {
                // With showLinks the order flips: the optional pieces come first, each followed by
                // its connector, and the main title closes the list. The same example gives
                // 同意《A》和《B》、《M》 followed by authorizeText.
                if (StringUtils.isNotEmpty(agreementLayout.privacyTitle)) {
                    firstLinkText = "《" + agreementLayout.privacyTitle + "》" + addLabel;
                } else {
                    firstLinkText = "";
                }
                if (StringUtils.isNotEmpty(agreementLayout.userTitle)) {
                    secondLinkText = "《" + agreementLayout.userTitle + "》" + separatorLabel;
                } else {
                    secondLinkText = "";
                }
                if (StringUtils.isNotEmpty(null)) {
                    thirdLinkText = "《" + null + "》" + secondLabel;
                } else {
                    thirdLinkText = "";
                }

                fullText = baseText + firstLinkText + secondLinkText + thirdLinkText + "《" + privacyTitle + "》" + authorizeText;
            }

            // A new builder on each call, so spans from an earlier call never carry over into this
            // text.
            spannableText = new SpannableStringBuilder();
            spannableText.append(fullText);

            // One span per title, all sharing accentColor and loginParam. The privacy span goes on
            // the main title, and the user and child spans go on userTitle and versionTitle where
            // the search finds them.
            PrivacyLinkSpan privacySpan = new PrivacyLinkSpan(
                    privacyTitle, loginParam, context,
                    privacyUrl, agreementLayout, accentColor);

            UserLinkSpan userSpan = new UserLinkSpan(
                    userTitle, loginParam, agreementLayout, context,
                    userUrl, accentColor);

            ChildLinkSpan childSpan = new ChildLinkSpan(
                    versionTitle,
                    loginParam, agreementLayout,
                    context, versionUrl,
                    accentColor);

            new LinkClickListener(loginParam, agreementLayout, context, accentColor);

            try {
            // each span starts one char before the title and also covers the surrounding 《》 marks
            if (agreementLayout.showLinks && firstLinkText != null && firstLinkText.length() != 0) {
                // In this order the first optional piece is expected to contain userTitle, so it
                // is searched from the start. Each later title is searched only after the end of
                // the one before it, so text repeated earlier in the sentence is not matched
                // again. For 同意《A》和… with userTitle A, indexOf gives 3, the span starts at 2 and
                // ends at 5. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                int userIndex = fullText.indexOf(userTitle) - 1;
                spannableText.setSpan(userSpan, userIndex, userIndex + userTitle.length() + 2, 33);

                int privacyIndex;
                // A non-empty second piece is expected to hold versionTitle, which comes before
                // the main title in this order.
                if (secondLinkText != null && secondLinkText.length() > 0) {
                    int versionIndex = fullText.indexOf(versionTitle, userIndex + userTitle.length()) - 1;
                    spannableText.setSpan(childSpan, versionIndex, versionIndex + versionTitle.length() + 2, 33);

                    if (thirdLinkText != null && thirdLinkText.length() > 0) {
                        fullText.indexOf(null, versionIndex + versionTitle.length());
                    }

                    // The main title is last in the showLinks order, so it is searched after the
                    // version title.
                    privacyIndex = fullText.indexOf(privacyTitle, versionIndex + versionTitle.length()) - 1;
                } else {
                    privacyIndex = fullText.indexOf(privacyTitle, userIndex + userTitle.length()) - 1;
                }
                spannableText.setSpan(privacySpan, privacyIndex, privacyIndex + privacyTitle.length() + 2, 33);
            } else {
                // In the default order the main title comes first, so it is searched from the
                // beginning and the optional titles after it.
                int index = fullText.indexOf(privacyTitle) - 1;
                spannableText.setSpan(privacySpan, index, index + privacyTitle.length() + 2, 33);

                // Stays 0 when the first optional piece is absent; the version search below then
                // starts at offset userTitle.length().
                int userIndex = 0;
                if (firstLinkText != null && firstLinkText.length() > 0) {
                    userIndex = fullText.indexOf(userTitle, index + privacyTitle.length()) - 1;
                    spannableText.setSpan(userSpan, userIndex, userIndex + userTitle.length() + 2, 33);
                }

                int versionIndex = 0;
                if (secondLinkText != null && secondLinkText.length() > 0) {
                    versionIndex = fullText.indexOf(versionTitle, userIndex + userTitle.length()) - 1;
                    spannableText.setSpan(childSpan, versionIndex, versionIndex + versionTitle.length() + 2, 33);
                }

                if (thirdLinkText != null && thirdLinkText.length() > 0) {
                    fullText.indexOf(null, versionIndex + versionTitle.length());
                }
            }

            } catch (RuntimeException spanError) {
                // A failed span lookup is only logged, so the text is still set and laid out, just
                // without that span.
                spanError.printStackTrace();
            }

            // 应用布局
            applyLayoutMargins(context, targetView, topMargin, 30, -1, agreementLayout);
            // LinkMovementMethod is what passes taps on to the clickable spans in the text. A
            // highlight color of 0 removes the tap highlight.
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setTextColor(baseColor);
            view.setHighlightColor(0);
            if (agreementLayout.alignStart) {
                // 3 is Gravity.LEFT and 17 is Gravity.CENTER.
                view.setGravity(3);
            } else {
                view.setGravity(17);
            }
            view.setText(spannableText);
        } catch (Exception spannableError) {
            spannableError.printStackTrace();
        } finally {
            // Runs even after an exception. It empties the shared builder and removes its spans.
            if (spannableText != null) {
                spannableText.clear();
                spannableText.clearSpans();
            }
        }
    }

    /**
     * Replaces view's layout params with wrap-content RelativeLayout params. A value of exactly -1
     * means unset. If marginX is set it becomes the top margin; otherwise marginY becomes a bottom
     * margin. If defaultTopMargin is set, it gives equal left and right margins and anchors the
     * view to the parent's left. Otherwise fixed 40dp left and 60dp right margins apply and the
     * view is centred horizontally.
     */
    public static void applyLayoutMargins(
            Context context, View view, float marginX, float marginY, float defaultTopMargin,
            AgreementConfig layout) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // -2 is WRAP_CONTENT. The view must already have layout params, because these assignments
        // change that existing object.
        params.width = -2;
        params.height = -2;
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(params);
        int dpLeft = dpToPx(context, marginX);
        int dpTop = dpToPx(context, marginY);
        int dpValue = dpToPx(context, defaultTopMargin);

        // The branches cover every mix of the two -1 sentinels. For example, marginX 24 with
        // defaultTopMargin -1 gives only a 24dp top margin, while marginX -1 gives only the
        // marginY bottom margin.
        if (defaultTopMargin == -1.0f && marginX == -1.0f) marginParams.setMargins(0, 0, 0, dpTop);
        else if (defaultTopMargin != -1.0f && marginX == -1.0f)
            marginParams.setMargins(dpValue, 0, 0, dpTop);
        else if (defaultTopMargin == -1.0f && marginX != -1.0f)
            marginParams.setMargins(0, dpLeft, 0, 0);
        else if (defaultTopMargin != -1.0f && marginX != -1.0f)
            marginParams.setMargins(dpValue, dpLeft, 0, 0);

        // The margins are copied from marginParams; the side margins set below then overwrite left
        // and right.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(marginParams);
        if (defaultTopMargin != -1.0f) {
            relativeParams.leftMargin = StringUtils.dp2px(context, defaultTopMargin);
            relativeParams.rightMargin = StringUtils.dp2px(context, defaultTopMargin);
            // 12 is ALIGN_PARENT_BOTTOM and 10 is ALIGN_PARENT_TOP, matching whether a top margin
            // was given. 9 is ALIGN_PARENT_LEFT.
            relativeParams.addRule(marginX == -1.0f ? 12 : 10);
            relativeParams.addRule(9);
        } else {
            relativeParams.leftMargin = StringUtils.dp2px(context, 40.0f);
            relativeParams.rightMargin = StringUtils.dp2px(context, 60.0f);
            relativeParams.addRule(marginX == -1.0f ? 12 : 10);
            // 14 is CENTER_HORIZONTAL.
            relativeParams.addRule(14);
        }

        // A layout width of -1 keeps wrap-content; any other value is used as a fixed width in dp.
        if (layout != null) {
            int width = layout.width;
            if (width != -1) {
                relativeParams.width = StringUtils.dp2px(context, width);
            }
        }

        view.setLayoutParams(relativeParams);
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 30dp
     * at density 2.75 gives 82.5 + 0.5 = 83.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
