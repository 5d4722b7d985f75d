package app.auth;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Look of the one-key login page (a bottom dialog): size and position, the navigation bar, logo,
 * login button, the agreement and privacy links with their check box, the toast shown while the
 * box is unticked, and the app's own views placed on the page. Built with {@link Builder}
 * (LoginManager); the carrier SDK gets its part through {@link #themeBuilder}.
 */
public final class AgreementConfig {

    /** The values the page is built from. */
    public final Builder options;
    /** The carrier SDK's theme of its own login page. */
    public final GenAuthThemeConfig.Builder themeBuilder = new GenAuthThemeConfig.Builder();

    public AgreementConfig(Builder builder) {
        this.options = builder;
    }

    /** A view of the app placed on the login page; {@code onTitleBar} puts it into the title bar. */
    public static final class CustomView {
        public final View view;
        public final boolean onTitleBar;

        public CustomView(View view, boolean onTitleBar) {
            this.view = view;
            this.onTitleBar = onTitleBar;
        }
    }

    public static final class Builder {
        // dialog
        public boolean fullScreen;
        public int dialogWidth;
        public int dialogHeight;
        public int dialogOffsetX;
        public int dialogOffsetY;
        public boolean dialogBottom;
        public float dimAmount;
        public Drawable dialogBackground;
        public boolean statusBarTransparent;
        // navigation bar
        public boolean navigationBar;
        public boolean autoClose;
        public String navText;
        public int navBackPadding;
        public int navBackgroundPadding;
        public Drawable navBackDrawable;
        public int navBackOffset;
        public int navColor;
        // logo
        public int logoOffsetY;
        public boolean logoVisible;
        public int logoHeight;
        // login button
        public String loginButtonText;
        public int loginButtonTextColor;
        public Drawable loginButtonBackground;
        public int loginButtonTextSize;
        public boolean changeButtonVisible;
        public int loginButtonHeight;
        public int loginButtonWidth;
        public int loginButtonOffsetY;
        // agreement and privacy
        public String agreementName;
        public String agreementUrl;
        public String privacyName;
        public String privacyUrl;
        public int protocolBaseColor;
        public int protocolColor;
        public boolean privacyState;
        public String privacyText;
        public int privacyOffsetY;
        public int privacyTextSize;
        public boolean checkBoxChecked;
        public int privacyWidth;
        public int privacyOffsetX;
        public int privacyOffsetBottomY;
        public boolean privacyGravityRight;
        public Drawable checkedImage;
        public Drawable uncheckedImage;
        // texts of the carrier page
        public int sloganVisibility;
        public int numberVisibility;
        public int switchVisibility;
        public int brandVisibility;
        public String sloganText;
        public String numberText;
        public String switchText;
        public String brandTextSuffix;
        // toast while the agreement is not ticked
        public Toast toast;
        public boolean toastNormal;
        // label
        public boolean labelVisible;
        public int labelTextSize;
        public int labelTextColor;
        public int labelOffsetY;
        // the app's views
        public View progressView;
        public final List<CustomView> customViews = new ArrayList<>();

        public Builder addCustomView(View view, boolean onTitleBar) {
            customViews.add(new CustomView(view, onTitleBar));
            return this;
        }

        public AgreementConfig build() {
            return new AgreementConfig(this);
        }
    }
}
