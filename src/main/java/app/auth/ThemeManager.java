package app.auth;

/**
 * The look chosen for the one-key login page: portrait, landscape, or one config for both, and
 * the default used when the app set none.
 */
public final class ThemeManager {

    private static volatile ThemeManager instance;

    public AgreementConfig portraitConfig;
    public AgreementConfig landscapeConfig;
    public AgreementConfig config;
    public AgreementConfig defaultConfig;

    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }
        return instance;
    }

    public void applyTheme(AgreementConfig portrait, AgreementConfig landscape, AgreementConfig both) {
        this.portraitConfig = portrait;
        this.landscapeConfig = landscape;
        this.config = both;
    }

    /** The config of the page in this orientation, else the shared one, else the default. */
    public AgreementConfig current(boolean landscape) {
        AgreementConfig chosen = landscape ? landscapeConfig : portraitConfig;
        if (chosen == null) {
            chosen = config;
        }
        return chosen != null ? chosen : defaultConfig;
    }
}
