/*
 * Bridges the WeltaNiaApi SDK to the PluginProtocol that ChannelSdkManager drives. initApplication
 * must run first; initActivity then registers one event listener and shows the protocol. Accepting
 * the protocol triggers onInit, and onInitFinished sets is_init, which later gates login. Every
 * SDK result comes back through that listener, which stores or clears uid and token and turns each
 * WeltaNiaState code into the numeric codes ChannelSdkManager expects. uploadRole and pay turn the
 * caller's Map or JSONObject into WeltaNia beans. onExit stores the ExitListener that
 * onExitFinished later confirms.
 */
package com.privevia.sdk;

import android.content.Context;
import android.util.Log;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PriveViaPlugin implements PluginProtocol {

    /**
     * Set together with token on a successful login and cleared on a successful logout;
     * getLoginData reads both.
     */
    private String uid;
    private String token;
    /**
     * Assigned in onExit and read only by onExitFinished, so onExit must run before the SDK
     * reports a successful exit, or onConfirm is called on null.
     */
    private ExitListener exitListener;
    /**
     * Stays false until onInitFinished reports success; login(Context) checks it before going to
     * the SDK.
     */
    private boolean is_init;

    @Override
    public void initApplication(Context applicationContext) {
        // Uses the application context; setEventListener and showProtocol in initActivity rely on
        // this init having happened first.
        WeltaNiaApi.getInstance().init(applicationContext);
    }

    @Override
    public void splashAction(Context activityContext) {

    }

    @Override
    public void initActivity(Context activityContext) {
        // This listener is the only path by which SDK results reach the plugin; each callback
        // branches on state.getCode() and forwards a result code.
        WeltaNiaApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onInitFinished(WeltaNiaState state) {
                // Reflects the most recent init result, so a later failed init turns login back
                // off.
                is_init = (state.getCode() == WeltaNiaState.Code.success);
                Log.e("sdkiiiii", "init failed = " + state.getCode() + " , " + state.getMsg());
                ChannelSdkManager.getInstance().onChannelInit(is_init);
            }

            @Override
            public void onProtocolEnd(WeltaNiaState state) {
                Log.e("sdkiiiii", "init = " + state.getCode() + " , " + state.getMsg());
                // Init runs only after the protocol is accepted; a rejection reports init false
                // without calling onInit, so is_init keeps its previous value.
                if(state.getCode() == WeltaNiaState.Code.success) {
                    WeltaNiaApi.getInstance().onInit();
                }else{
                    ChannelSdkManager.getInstance().onChannelInit(false);
                }

            }
            @Override
            public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
                // Login result codes: 1 on success after uid and token are saved, 2 on any other
                // state.
                if (state.getCode() == WeltaNiaState.Code.success) {
                    uid = user.getUid();
                    token = user.getToken();
                    ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
                } else {
                    ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
                }
            }

            @Override
            public void onLogoutFinished(WeltaNiaState state) {
                // Only a successful logout clears the credentials and sends code 7; a failed
                // logout sends nothing, so the stored uid and token remain.
                if (state.getCode() == WeltaNiaState.Code.success) {
                    uid = null;
                    token = null;
                    ChannelListenerContainer.getInstance().onResult(7, "logout", null);
                }
            }

            @Override
            public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) {
                // Pay codes: 1 success, 3 cancel, 2 for every other state code.
                if (state.getCode() == WeltaNiaState.Code.success) {
                    ChannelSdkManager.getInstance().onChannelPay(1, null, null);
                } else if(state.getCode() == WeltaNiaState.Code.cancel) {
                    ChannelSdkManager.getInstance().onChannelPay(3, null, null);
                }else {
                    ChannelSdkManager.getInstance().onChannelPay(2, null, null);
                }
            }

            @Override
            public void onExitFinished(WeltaNiaState state) {
                // Any non-success exit state skips onConfirm, so the game is never told to exit in
                // that case.
                if (state.getCode() == WeltaNiaState.Code.success) {
                    exitListener.onConfirm();
                }

            }

            @Override
            public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role) {
            }
        });

        // Starts the init chain of protocol, then onProtocolEnd, onInit and onInitFinished; it
        // must follow setEventListener or those callbacks would have no receiver.
        WeltaNiaApi.getInstance().showProtocol();
    }

    @Override
    public void login(Context activityContext) {
        // Before a successful init, login fails at once with code 2 and the SDK is not contacted.
        if (is_init) {
            login(activityContext, 0);
        }else {
            ChannelSdkManager.getInstance().onChannelLogined(2, "not init", null);
        }
    }

    /**
     * loginType is ignored; every login goes to the same SDK call.
     */
    @Override
    public void login(Context activityContext, int loginType) {
        WeltaNiaApi.getInstance().onLogin();
    }

    @Override
    public void logout() {
        WeltaNiaApi.getInstance().onLogout();

    }

    @Override
    public boolean isLogined() {
        // Returns false whether or not uid is set.
        return false;
    }

    @Override
    public void accountSwitch(Context activityContext) {

    }

    /**
     * The "type" key picks the role event: "create" maps to create, "start" to online, "upgrade"
     * to levelUp. The three builders differ only in that event; balance and reincarnation are
     * fixed at "0" and gender at male.
     */
    @Override
    public void uploadRole(Map roleInfo) {
        String event_type;
        String role_id;
        String role_name;
        String level;
        String server_id;
        String server_name;
        String create_time;
        String partyid;
        String partyname;
        String vip;
        String power;
        String profession;
        long create_seconds;
        event_type = safelyGet(roleInfo, "type", "unknown");
        role_id = safelyGet(roleInfo, "role_id", "0");
        role_name = safelyGet(roleInfo, "role_name", "0");
        level = safelyGet(roleInfo, "level", "0");
        server_id = safelyGet(roleInfo, "server_id", "0");
        server_name = safelyGet(roleInfo, "server_name", "0");
        create_time = safelyGet(roleInfo, "create_time", "0");
        // Turns milliseconds into whole seconds, so "1500" becomes 1 and the default "0" stays 0;
        // a non-numeric value throws NumberFormatException out of uploadRole before any role is
        // sent.
        create_seconds = Long.parseLong(create_time) / 1000;
        partyid = safelyGet(roleInfo, "partyid", "0");
        partyname = safelyGet(roleInfo, "partyname", "0");
        vip = safelyGet(roleInfo, "vip", "0");
        power = safelyGet(roleInfo, "power", "0");
        profession = safelyGet(roleInfo, "profession", "0");
        WeltaNiaRole role;
        // The match is case-sensitive; event_type is never null because safelyGet falls back to
        // "unknown".
        if (event_type.equals("create")) {
            role = new WeltaNiaRole()
                    .setRoleId(role_id)
                    .setRoleName(role_name)
                    .setRoleLevel(level)
                    .setServerId(server_id)//区服id
                    .setServerName(server_name)//区服名称
                    .setBalance("0")
                    .setCreateTime(String.valueOf(create_seconds))
                    .setPartyId(partyid)//帮派id
                    .setPartyName(partyname)//帮派名称
                    .setVipLevel(vip)//vip等级
                    .setRolePower(power)//角色战力
                    .setRoleEvent(WeltaNiaRole.Event.create)
                    .setReincarnation("0")
                    .setProfession(profession)//职业
                    .setGender(WeltaNiaRole.Gender.male)//角色性别
            ;
        } else if (event_type.equals("start")) {
            role = new WeltaNiaRole()
                    .setRoleId(role_id)
                    .setRoleName(role_name)
                    .setRoleLevel(level)
                    .setServerId(server_id)//区服id
                    .setServerName(server_name)//区服名称
                    .setBalance("0")
                    .setCreateTime(String.valueOf(create_seconds))
                    .setPartyId(partyid)//帮派id
                    .setPartyName(partyname)//帮派名称
                    .setVipLevel(vip)//vip等级
                    .setRolePower(power)//角色战力
                    .setRoleEvent(WeltaNiaRole.Event.online)
                    .setReincarnation("0")
                    .setProfession(profession)//职业
                    .setGender(WeltaNiaRole.Gender.male)//角色性别
            ;
        } else if (event_type.equals("upgrade")) {
            role = new WeltaNiaRole()
                    .setRoleId(role_id)
                    .setRoleName(role_name)
                    .setRoleLevel(level)
                    .setServerId(server_id)//区服id
                    .setServerName(server_name)//区服名称
                    .setBalance("0")
                    .setCreateTime(String.valueOf(create_seconds))
                    .setPartyId(partyid)//帮派id
                    .setPartyName(partyname)//帮派名称
                    .setVipLevel(vip)//vip等级
                    .setRolePower(power)//角色战力
                    .setRoleEvent(WeltaNiaRole.Event.levelUp)
                    .setReincarnation("0")
                    .setProfession(profession)//职业
                    .setGender(WeltaNiaRole.Gender.male)//角色性别
            ;
        } else {
            // Any other type, including a missing one ("unknown"), returns without reporting a
            // role.
            return;
        }
        WeltaNiaApi.getInstance().onUpRole(role);
    }

    @Override
    public void onDestory(Context application) {

    }

    @Override
    public void onExit(ExitListener exitListener) {
        // Stored before onExit so the asynchronous onExitFinished can reach it.
        this.exitListener = exitListener;
        WeltaNiaApi.getInstance().onExit();
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> loginExtData = new HashMap<String, Object>();
        // Puts channel_sdk_version from the channel config; if a JSONException is thrown, the
        // returned map is empty.
        try {
            String channelSdkVersion = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            loginExtData.put("channel_sdk_version", channelSdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginExtData;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> payInfoMap = new HashMap<String, Object>();
        try {
            // Same lookup as getLoginExt; a JSONException leaves the map empty.
            String channelSdkVersion = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
            payInfoMap.put("channel_sdk_version", channelSdkVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payInfoMap;
    }

    @Override
    public JSONObject getPayData() {
        // No pay data is supplied; callers receive null.
        return null;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject loginData = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so before login or after logout
            // the returned object is empty.
            loginData.put("token", token);
            loginData.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return loginData;
    }

    @Override
    public void pay(JSONObject payData) throws JSONException {
        // amount must be an integer string: "6" gives a product price of "600", while "6.00"
        // throws NumberFormatException. amount * 100 is int arithmetic and stays in range only up
        // to 21474836. A missing key makes getString throw JSONException, which pay propagates.
        int amount = Integer.parseInt(payData.getString("amount"));
        WeltaNiaPay pay = new WeltaNiaPay()
                .setExtInfo(payData.getString("extend"))//cp拓展字段
                .setProductId(payData.getString("product_id"))//商品id
                .setProductName(payData.getString("product_name"))//商品名称
                .setProductDesc(payData.getString("product_name"))//商品描述
                .setProductCount("1")//商品数量
                .setProductPrice(String.valueOf(amount * 100))//商品总价格
                .setCurrencyName("灵符")//固定值
                .setExchangeRate("1")//兑换比例(游戏币/元)
                .setRoleId(payData.getString("role_id"))//游戏角色id
                .setRoleName(payData.getString("role_name"))//游戏角色名称
                .setServerId(payData.getString("server_id"))//区服id
                .setServerName(payData.getString("server_name"))//区服名称
                ;
        // The result arrives later in onPayFinished, not from this call.
        WeltaNiaApi.getInstance().onPay(pay);
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        // Returns null.
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public void verifyRealName(RealNameCallBack realNameCallBack) {
    }

    @Override
    public void passPayInfo(Map payInfo) {
    }

    @Override
    public void ownLogined(JSONObject loginData) {

    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    /**
     * String.valueOf turns a missing key or null value into "null", so that, the empty string and
     * a literal "null" all give default_val. Any exception, such as a null map, also gives the
     * default. For example, {level=12} gives "12" and {} gives "0".
     */
    private String safelyGet(Map data, String key, String default_val){
        String val;
        try {
            val = String.valueOf(data.get(key));
            if(val.equals("") || val.equals("null")){
                val = default_val;
            }
        }catch (Exception e){
            val = default_val;
        }
        return val;
    }
}
