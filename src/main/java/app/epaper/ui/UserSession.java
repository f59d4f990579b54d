package app.epaper.ui;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.beans.Account;

/**
 * The signed-in account and the reading settings of the e-paper screens.
 */
final class UserSession {
    static final Config config = new Config();

    static Account getAccount() {
        return ReaderApplication.getInstance().getAccount();
    }

    /** Reading settings: pages turn horizontally unless verticalLayout is set. */
    static final class Config {
        boolean verticalLayout;
    }
}
