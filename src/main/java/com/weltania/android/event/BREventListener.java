/*
 * Callbacks the host registers through WeltaNiaApi.setEventListener; each step reports a
 * WeltaNiaState, and login, role and pay also pass the user, role or order, the user being null on
 * login failure.
 */
package com.weltania.android.event;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;

public interface BREventListener {

    void onProtocolEnd(WeltaNiaState state);

    void onInitFinished(WeltaNiaState state);

    void onLoginFinished(WeltaNiaState state, WeltaNiaUser user);

    void onLogoutFinished(WeltaNiaState state);

    void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role);

    void onPayFinished(WeltaNiaState state, WeltaNiaPay pay);

    void onExitFinished(WeltaNiaState state);
}
