/*
 * Gives typed views over a single Bundle that carries request arguments and results between the UI
 * process and the service. Apart from payload, every value lives in the shared extras Bundle under
 * a string key, and each nested class only adds getters and setters for its own keys. Building
 * from a received Bundle first points it at this class's ClassLoader and then copies every entry
 * into a fresh Bundle, so Parcelable values such as AccountInfo and A2Ticket can be rebuilt. Unset
 * keys read as the Bundle defaults: 0, false or null. Several classes reuse the same key names,
 * such as "resultCode", "nameAccount" and "wnsCode", so whichever class wraps a Bundle sees those
 * values.
 */
package com.tencent.wns.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.wns.data.A2Ticket;
import com.tencent.wns.data.AccountInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * WNS UI - Service之间交换数据的公共Bean类
 * UI使用需要调用对应的Getter/Setter方法
 */
public abstract class RemoteData {
    /**
     * payload lives outside extras, so it stays with this Java object and is missing from any
     * object rebuilt from getExtras().
     */
    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    //附加对象，不放入Bundle
    public Object payload;

    /**
     * Backing store for every typed accessor in the subclasses. Each constructor here creates it,
     * directly or through an implicit super(), so it is non-null for any instance built through
     * them.
     */
    public Bundle extras;

    /**
     * Returns the live Bundle rather than a copy, so writes made through it are seen by the typed
     * getters.
     */
    public Bundle getExtras() {
        return extras;
    }

    @Override
    public String toString() {
        // Joins the simple class name to the Bundle's own text, for example
        // "LoginArgs.Bundle[...]". TransferArgs, TransferResult, ReportLogArgs and the RegGid
        // classes override this.
        return getClass().getSimpleName() + "." + extras.toString();
    }

    /**
     * putAll overwrites any key already present with the incoming value, so the incoming Bundle
     * wins on duplicate keys.
     */
    public void mergeExtras(Bundle bundle) {
        extras.putAll(bundle);
    }

    /**
     * Stores a Serializable under "def.value". Like every other value, it travels inside extras.
     */
    public void setDefValue(Serializable sValue){
        extras.putSerializable("def.value",sValue);
    }

    /**
     * The Bundle is given this class's loader so that Parcelable and Serializable values of this
     * module can be unmarshalled when read.
     */
    public RemoteData() {
        extras = new Bundle(this.getClass().getClassLoader());
    }

    /**
     * The loader is set on the incoming Bundle, which modifies the caller's object, before
     * merging. Copying entries unparcels the source Bundle, and classes such as AccountInfo need
     * the right loader at that moment.
     */
    public RemoteData(Bundle bundle) {
        this();
        bundle.setClassLoader(this.getClass().getClassLoader());
        mergeExtras(bundle);
    }

    /**
     * 统一登录跳转的参数对象
     */
    public static final class StatePassArgs extends RemoteData {
        public StatePassArgs() {
            super();
        }

        public StatePassArgs(Bundle bundle) {
            super(bundle);
        }

        /**
         * Read-only view: this class has no setters, so the service side fills these keys before
         * wrapping. An absent key reads 0.
         */
        public int getAction() {
            return extras.getInt("action");
        }

        public String getNameAccount() {
            return extras.getString("nameAccount");
        }

        public long getAppId() {
            return extras.getLong("appId");
        }

        public int getVersion() {
            return extras.getInt("version");
        }

        public String getCode() {
            return extras.getString("code");
        }
        //标示服务端是否需要关闭界面
        public boolean getClose(){
            return extras.getBoolean("close");
        }

    }

    /**
     * 统一登录跳转的返回结果对象
     */
    public static final class StatePassResult extends RemoteData {
        /**
         * Writes all five keys in one go. errMsg and appName are stored as byte arrays, not
         * strings.
         */
        public StatePassResult(int action, String userAccount, byte[] appName, byte[] errMsg, int resultCode) {
            super();
            setAction(action);
            setUserAccount(userAccount);
            setAppName(appName);
            setErrMsg(errMsg);
            setResultCode(resultCode);
        }

        public StatePassResult() {
            super();
        }

        public StatePassResult(Bundle bundle) {
            super(bundle);
        }

        public void setAction(int action) {
            extras.putInt("action", action);
        }

        public void setResultCode(int resultCode) {
            extras.putInt("resultCode", resultCode);
        }

        public void setUserAccount(String userAccount) {
            extras.putString("userAccount", userAccount);
        }

        public void setErrMsg(byte[] errMsg) {
            extras.putByteArray("errMsg", errMsg);
        }

        public void setAppName(byte[] appName) {
            extras.putByteArray("appName", appName);
        }
    }

    /**
     * 登录操作的参数类
     */
    public static final class LoginArgs extends RemoteData {
        /**
         * Request arguments for login. These keys are read in the service process after the Bundle
         * crosses over.
         */
        public LoginArgs() {
            super();
        }

        public LoginArgs(Bundle bundle) {
            super(bundle);
        }

        public String getNameAccount() {
            return extras.getString("nameAccount");
        }

        public void setNameAccount(String nameAccount) {
            extras.putString("nameAccount", nameAccount);
        }

        /**
         * Uses the key "login.type", whereas AuthArgs and RegGidArgs read "loginType". The same
         * Bundle therefore does not give one value to both.
         */
        public int getLoginType() {
            return extras.getInt("login.type");
        }

        public void setLoginType(int loginType) {
            extras.putInt("login.type", loginType);
        }

        /**
         * There is no matching setter in this class, so "uid" is only present if written through
         * extras or a merged Bundle.
         */
        public String getUid() {
            return extras.getString("uid");
        }

        public void setGuest(boolean isGuest) {
            extras.putBoolean("guest", isGuest);
        }

        public boolean getGuest() {
            return extras.getBoolean("guest");
        }

        /**
         * 登录过程是否需要账号信息
         *
         * @return login.accountinfo标志
         */
        public boolean getLoginAccountinfo() {
            return extras.getBoolean("login.accountinfo");
        }

        public void setPushFlag(int pushFlag) {
            extras.putInt("push.flag", pushFlag);
        }

        /**
         * Reads 0 when setPushFlag was never called.
         */
        public int getPushFlag() {
            return extras.getInt("push.flag");
        }

        public void setPushEnable(boolean pushEnable) {
            extras.putBoolean("push.enable", pushEnable);
        }

        public boolean getPushEnable() {
            return extras.getBoolean("push.enable");
        }

    }

    /**
     * 登录操作的返回类
     */
    public static final class LoginResult extends RemoteData {
        /**
         * Login result. LoginCallback relies on getAccountInfo() returning null when the service
         * sent no account.
         */
        public LoginResult() {
            super();
        }

        public LoginResult(Bundle bundle) {
        	super(bundle);
        }

        /**
         * Delegates with an empty error message, so "errMsg" is present but empty rather than
         * absent.
         */
        public LoginResult(int result, AccountInfo accountInfo) {
        	this(result, accountInfo, "");
        }

        /**
         * There is no explicit super() call, but Java inserts the no-arg one, so extras exists
         * before the setters run.
         */
        public LoginResult(int result, AccountInfo accountInfo, String errMsg) {
        	setResultCode(result);
        	setAccountInfo(accountInfo);
        	setErrMsg(errMsg);
        }

        public void setResultCode(int result) {
            extras.putInt("resultCode", result);
        }

        /**
         * Returns null when "accountInfo" is absent. LoginCallback uses exactly that case to fall
         * back to AccountDB.
         */
        public AccountInfo getAccountInfo() {
            return extras.getParcelable("accountInfo");
        }

        public void setAccountInfo(AccountInfo accountInfo) {
        	extras.putParcelable("accountInfo", accountInfo);
        }

        public void setErrMsg(String errMsg) {
            extras.putString("errMsg", errMsg);
        }
    }

    /**
     * 注销的参数类
     */
    public static final class LogoutArgs extends RemoteData {
        public LogoutArgs() {
            super();
        }

        public LogoutArgs(Bundle bundle) {
            super(bundle);
        }

        /**
         * As with LoginResult, the implicit super() creates extras before the four setters write
         * uin, nameAccount, tellServer and exceptMode.
         */
        public LogoutArgs(long uin, String nameAccount, boolean tellServer, boolean exceptMode) {
        	setUin(uin);
        	setNameAccount(nameAccount);
        	setTellServer(tellServer);
        	setExceptMode(exceptMode);
        }

        public void setUin(long uin) {
            extras.putLong("uin", uin);
        }

        public long getUin() {
            return extras.getLong("uin");
        }

        public void setNameAccount(String nameAccount) {
            extras.putString("nameAccount", nameAccount);
        }

        public String getNameAccount() {
            return extras.getString("nameAccount");
        }

        public void setExceptMode(boolean exceptMode) {
            extras.putBoolean("exceptMode", exceptMode);
        }

        public boolean getExceptMode() {
            return extras.getBoolean("exceptMode");
        }

        public void setTellServer(boolean tellServer) {
            extras.putBoolean("tellServer", tellServer);
        }

        public boolean getTellServer() {
            return extras.getBoolean("tellServer");
        }
    }

    /**
     * 注销的返回结果类
     */
    public static final class LogoutResult extends RemoteData {
        public LogoutResult() {
            super();
        }

        public LogoutResult(Bundle bundle) {
            super(bundle);
        }

        /**
         * The only typed accessor on the logout result, writing the same "resultCode" key the
         * other result classes use.
         */
        public void setResultCode(int result) {
            extras.putInt("resultCode", result);
        }
    }

    /**
     * 传输包的参数类
     */
    public static final class TransferArgs extends RemoteData {
    	/**
    	 * Arguments for a business packet. Only command, busiData, accountUin, uid and timeout
    	 * have setters here; the remaining flags are read-only views.
    	 */
    	public TransferArgs() {
    		super();
    	}

    	public TransferArgs(Bundle bundle) {
    		super(bundle);
    	}

    	/**
    	 * 命令字
    	 */
        public void setCommand(String command) {
        	extras.putString("command", command);
        }

        public String getCommand() {
        	return extras.getString("command");
        }

        /**
         * 业务数据
         */
        public void setBusiData(byte[] busiData) {
        	extras.putByteArray("busiData", busiData);
        }

        public byte[] getBusiData() {
        	return extras.getByteArray("busiData");
        }

        /**
         * 表示要发送的uin
         */
        public void setAccountUin(long accountUin) {
        	extras.putLong("accountUin", accountUin);
        }

        public long getAccountUin() {
        	return extras.getLong("accountUin");
        }

        public void setUid(String uid) {
        	extras.putString("uid", uid);
        }

        public String getUid() {
        	return extras.getString("uid");
        }

        /**
         * 命令超时时间
         */
        public void setTimeout(int timeout) {
        	extras.putInt("timeout", timeout);
        }

        public int getTimeout() {
        	return extras.getInt("timeout");
        }

        /**
         * 是否需要压缩
         */
        public boolean getNeedCompress() {
        	// No setter in this class, so the value is false unless "needCompress" arrives in a
        	// merged Bundle.
        	return extras.getBoolean("needCompress");
        }

        /**
         * 重试策略
         */
        public int getRetryFlag() {
        	return extras.getInt("retryFlag");
        }

        /**
         * 是否使用TLV标志
         */
        public boolean getTlvFlag() {
        	return extras.getBoolean("tlvFlag");
        }

        /**
         * 优先级
         */
        public byte getPriority() {
        	// Bundle.getByte gives 0 when "priority" is unset.
        	return extras.getByte("priority");
        }

        /**
         * 重试次数
         */
        public int getRetryCount() {
        	return extras.getInt("retryCount");
        }

        /**
         * 重试的PkgId
         */
        public long getRetryPkgId() {
        	// Reads 0 when no "retryPkgId" was stored.
        	return extras.getLong("retryPkgId");
        }

        @Override
        public String toString() {
        	// Logs only whether busiData is present, never its bytes, and leaves out uid.
        	return "TransferArgs [uin=" + getAccountUin() + ", command=" + this
        			.getCommand() + ", needCompress=" + this.getNeedCompress() + ", timeout=" + this.getTimeout() + ", " + "retryFlag=" + this.getRetryFlag() +
        			", retryCount=" + this.getRetryCount() + ", retryPkgId=" + this.getRetryPkgId() +
        			", isTlv=" + this.getTlvFlag() +",priority=" + this.getPriority() + ", bizData=" + (this.getBusiData() != null) + "]";
        }
    }

    /**
     * 传输的结果类
     */
    public static final class TransferResult extends RemoteData {
    	/**
    	 * A single reply packet. When tlv is true, hasNext tells TransferCallback whether to keep
    	 * the request open.
    	 */
    	public TransferResult() {
    		super();
    	}

    	public TransferResult(Bundle bundle) {
    		super(bundle);
    	}

    	public void setBizBuffer(byte[] bizbuffer) {
    		extras.putByteArray("bizBuffer", bizbuffer);
    	}

    	public byte[] getBizBuffer() {
    		return extras.getByteArray("bizBuffer");
    	}

    	public void setTlv(boolean isTlv) {
    		extras.putBoolean("tlv", isTlv);
    	}

        /**
         * Defaults to false, so any result built without setTlv counts as non-TLV, and the
         * callbacks treat it as the last packet.
         */
        public boolean getTlv() {
        	return extras.getBoolean("tlv");
        }

        public void setHasNext(boolean hasNext) {
        	extras.putBoolean("hasNext", hasNext);
        }

        /**
         * Only meaningful together with getTlv(), because the callbacks ignore hasNext when tlv is
         * false.
         */
        public boolean getHasNext() {
        	return extras.getBoolean("hasNext");
        }

    	public void setBizCode(int bizCode) {
    		extras.putInt("bizCode", bizCode);
    	}

    	public int getBizCode() {
    		return extras.getInt("bizCode");
    	}

    	/**
    	 * wnsCode and bizCode are separate keys. Failure paths in RemoteCallback set only wnsCode,
    	 * so bizCode then reads 0.
    	 */
    	public void setWnsCode (int wnsCode) {
    		extras.putInt("wnsCode", wnsCode);
    	}

    	public int getWnsCode() {
    		return extras.getInt("wnsCode");
    	}

    	public void setBizMsg(String bizMsg) {
    		extras.putString("bizMsg", bizMsg);
    	}

    	public String getBizMsg() {
    		return extras.getString("bizMsg");
    	}

        public void setSvrIp(String svrIp) {
            extras.putString("svrIp", svrIp);
        }

        public String getSvrIp(){
            return extras.getString("svrIp");
        }

    	public void setAccCost(int accCost){
            extras.putInt("accCost", accCost);
        }

        public int getAccCost(){
            return extras.getInt("accCost");
        }

        @Override
        public String toString() {
        	byte[] bizBuffer = getBizBuffer();
        	// A null buffer is reported as length 0. For example, a 1024-byte buffer prints
        	// bizBuffer=true and bizBufferLen=1024.
        	long bizBufferLength = bizBuffer != null ? bizBuffer.length : 0;

        	return "TransferResult [wnsCode=" + getWnsCode() + ", bizCode=" + getBizCode() + ", bizMsg=" + getBizMsg()+ ", bizBuffer=" + (bizBuffer != null) + ", isTlv=" + getTlv() + ", hasNext=" + getHasNext() + ", bizBufferLen=" + bizBufferLength + ",svrIp:"+ getSvrIp()+",accCost:"+getAccCost()+"]";
        }
    }

    /**
     * 上报Log日志的参数类
     */
    public static final class ReportLogArgs extends RemoteData {
    	public ReportLogArgs() {
    		super();
    	}
    	public ReportLogArgs(Bundle bundle) {
    		super(bundle);
    	}

    	public String getCategory() {
    		return extras.getString("category");
    	}

    	public String getTitle() {
    		return extras.getString("title");
    	}

    	public String getContent() {
    		return extras.getString("content");
    	}

    	public long getStarttime() {
    		return extras.getLong("starttime");
    	}

    	public long getEndtime() {
    		return extras.getLong("endtime");
    	}

    	public String getUid() {
    		return extras.getString("uid");
    	}

    	public long getAccountUin() {
    		return extras.getLong("accountUin");
    	}

    	/**
    	 * Rebuilds a map from two parallel string lists, pairing entries by index. The result is
    	 * an empty map, never null, when either list is missing or their sizes differ. For
    	 * duplicate keys the later index wins: keys [a,a] with values [1,2] give {a=2}.
    	 */
    	public HashMap<String, String> getExternMap() {
    		HashMap<String, String> mapRet = new HashMap<String, String>();
                ArrayList<String> listKey = extras.getStringArrayList("externMapKey");
                ArrayList<String> listValue = extras.getStringArrayList("externMapValue");
                if (listKey != null && listValue != null && listKey.size() == listValue.size()) {
                    for (int nIndex = 0; nIndex < listKey.size(); nIndex++) mapRet.put(listKey.get(nIndex), listValue.get(nIndex));
                }
    		return mapRet;
    	}
        public String getInfo() {
            return extras.getString("info");
        }

        @Override
        public String toString() {
        	// Leaves out category, uid, info and the extern map.
        	return "ReportLogArgs [uin=" + getAccountUin() + ", title=" + getTitle() + ", content=" + getContent() + ", starttime=" + getStarttime() + ", endtime=" + getEndtime() + "]";
        }
    }

    /**
     * 注册GID的请求参数对象
     */
    public static final class RegGidArgs extends RemoteData {
    	public RegGidArgs() {
    		super();
    	}

    	public RegGidArgs(Bundle bundle) {
    		super(bundle);
    	}

    	public String getNameAccount() {
    		return extras.getString("nameAccount");
    	}

    	public int getLoginType() {
    		return extras.getInt("loginType");
    	}

    	public String getCommand() {
    		return extras.getString("command");
    	}

        public byte[] getBusiData() {
            return extras.getByteArray("busiData");
        }

    	public int getAction() {
    		return extras.getInt("action");
    	}

    	@Override
    	public String toString() {
    		// Returns an empty string, so logging this object prints nothing of its extras.
    		return "";
    	}
    }

    /**
     * 注册GID的返回结果对象
     */
    public static final class RegGidResult extends RemoteData {
    	public RegGidResult() {
    		super();
    	}

    	public RegGidResult(Bundle bundle) {
    		super(bundle);
    	}

    	public void setWnsCode(int wnsCode) {
    		extras.putInt("wnsCode", wnsCode);
    	}

    	@Override
    	public String toString() {
    		// Also empty, which keeps the result's extras out of any log line.
    		return "";
    	}
    }

    /**
     * 登录过程所需要的的参数对象
     */
    public static final class AuthArgs extends RemoteData {
        /**
         * Arguments shared by AuthCallback and OAuthLocalCallback. Only nameAccount has a setter;
         * every other key must already be in the wrapped Bundle.
         */
        public AuthArgs() {
            super();
        }

        public AuthArgs(Bundle bundle) {
            super(bundle);
        }

        public String getNameAccount() {
            return extras.getString("nameAccount");
        }

        public void setNameAccount(String nameAccount) {
            extras.putString("nameAccount", nameAccount);
        }

        public int getLoginType() {
            return extras.getInt("loginType");
        }

        public String getToken() {
            return extras.getString("token");
        }

        public String getOpenid() {
            return extras.getString("openid");
        }

        public long getSubAppId() {
            return extras.getLong("subAppId");
        }

        public long getSrcAppId() {
            return extras.getLong("srcAppId");
        }

        public int getAction() {
            return extras.getInt("action");
        }

        public long getAppId() {
            return extras.getLong("appId");
        }
        public byte[] getBusiBuff(){
            return extras.getByteArray("busiBuff");
        }
        public String getCode(){
            return extras.getString("code");
        }
        /**
         * The key is spelled "expireTtime" and must match exactly when the Bundle is filled.
         */
        public long getExpireTtime() {
        	return extras.getLong("expireTtime");
        }

        public byte[] getData(){return extras.getByteArray("data");}

        /**
         * Casts whatever Parcelable is stored under "extraData" to Intent, so storing another
         * Parcelable type there throws ClassCastException when this is called.
         */
        public Intent getExtraData() {
            return (Intent)extras.getParcelable("extraData");
        }

        /**
         * Returns null when no "domain" list was stored.
         */
        public ArrayList<String> getDomain() {
            return extras.getStringArrayList("domain");
        }
    }

    /**
     * auth的结果返回对象
     */
    public static final class AuthResult extends RemoteData {
        /**
         * Write-only from this side: the callbacks pass it to onAuth, and readers must use
         * getExtras() with these key names.
         */
        public AuthResult() {
            super();
        }

        public AuthResult(Bundle bundle) {
            super(bundle);
        }

        public void setResultCode(int resultCode) {
            extras.putInt("resultCode", resultCode);
        }


        public void setErrorMessage(String errorMessage) {
            extras.putString("errorMessage", errorMessage);
        }

        public void setTicket(A2Ticket ticket) {
            extras.putParcelable("ticket", ticket);
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            extras.putParcelable("accountInfo", accountInfo);
        }

        public void setBizBuffer(byte[] bizBuffer) {
            extras.putByteArray("bizBuffer", bizBuffer);
        }

        public void setVerifyCode(byte[] verifyCode) {
            extras.putByteArray("verifyCode", verifyCode);
        }
    }


    /**
     * Token的参数对象
     */
    public static final class TokenArgs extends RemoteData{
        /**
         * Carries a uid and a token map. The map travels as a Serializable, not a Parcelable.
         */
        public TokenArgs() {
            super();
        }

        public TokenArgs(Bundle bundle) {
            super(bundle);
        }

        public String getUid(){
            return extras.getString("uid");
        }

        /**
         * Returns null when "token" is absent, and throws ClassCastException if the key holds some
         * other Serializable.
         */
        public SerializableMap getToken(){
            return (SerializableMap)extras.getSerializable("token");
        }
    }


    /**
     * OAuth的返回结果对象
     */
    public static final class OAuthResult extends RemoteData {
    	/**
    	 * Keeps resultCode, which carries the failure code from OAuthLocalCallback, separate from
    	 * bizResultCode.
    	 */
    	public OAuthResult() {
            super();
        }

        public OAuthResult(Bundle bundle) {
            super(bundle);
        }

        public void setResultCode(int result) {
            extras.putInt("resultCode", result);
        }

        /**
         * Reads 0 when resultCode was never set, so a default-built result cannot be told apart
         * from one that stored 0.
         */
        public int getResultCode(){
            return extras.getInt("resultCode");
        }

        public void setBizResultCode(int result) {
            extras.putInt("bizResultCode", result);
        }

        public void setErrorMessage(String errorMessage) {
            extras.putString("errorMessage", errorMessage);
        }

        public void setTicket(A2Ticket ticket) {
            extras.putParcelable("ticket", ticket);
        }

        public void setAccountInfo(AccountInfo accountInfo) {
            extras.putParcelable("accountInfo", accountInfo);
        }

        public void setBizBuffer(byte[] bizBuffer) {
        	extras.putByteArray("bizBuffer", bizBuffer);
        }

        /**
         * Uses the key "Extra", which differs from the "extraData" key AuthArgs reads.
         */
        public void setExtra(Parcelable data) {
        	extras.putParcelable("Extra", data);
        }
    }

    /**
     * 注册的返回结果类
     */
    public static final class RegResult extends RemoteData {
    	public RegResult() {
    		super();
    	}

    	public RegResult(Bundle bundle) {
    		super(bundle);
    	}

    	/**
    	 * Each argument goes to its own key. errCode and hasError are stored separately, and
    	 * RegCallback's failure path fills only hasError.
    	 */
    	public RegResult(int action, int hasError, int errCode, int type, String msg, int nextCheckTime, int totalTime,
    			long uin, byte[] superSig, String mobile, String url, byte[] pic) {
    		super();
    		setAction(action);
    		setErrCode(errCode);
    		setHasError(hasError);
    		setType(type);
    		setMsg(msg);
    		setNextChkTime(nextCheckTime);
    		setTotalTime(totalTime);
    		setUin(uin);
    		setSuperSig(superSig);
    		setMobile(mobile);
    		setUrl(url);
    		setPic(pic);
    	}

    	public void setAction(int action) {
    		extras.putInt("action", action);
    	}

    	public void setHasError(int hasError) {
    		extras.putInt("hasError", hasError);
    	}

    	public void setNextChkTime(int chkTime) {
    		extras.putInt("nextChkTime", chkTime);
    	}

    	public void setErrCode(int errCode) {
    		extras.putInt("errCode", errCode);
    	}

    	public void setTotalTime(int totalTime) {
    		extras.putInt("totalTime", totalTime);
    	}

    	public void setType(int type) {
    		extras.putInt("type", type);
    	}

    	public void setUin(long uin) {
    		extras.putLong("uin", uin);
    	}

    	public void setMsg(String msg) {
    		extras.putString("msg", msg);
    	}

    	public void setUrl(String url) {
    		extras.putString("url", url);
    	}

    	public void setMobile(String mobile) {
    		extras.putString("mobile", mobile);
    	}

    	public void setSuperSig(byte[] superSig) {
    		extras.putByteArray("superSig", superSig);
    	}

    	public void setPic(byte[] pic) {
    		extras.putByteArray("pic", pic);
    	}
    }

    /**
     * 注册的请求参数类
     */
    public static final class RegArgs extends RemoteData {
    	public RegArgs() {
    		super();
    	}

    	public RegArgs(Bundle bundle) {
    		super(bundle);
    	}

    	/**
    	 * Read-only view of a registration request. Unset ints read 0 and unset strings read null.
    	 */
    	public int getType() {
    		return extras.getInt("type");
    	}

    	public int getAction() {
    		return extras.getInt("action");
    	}

    	public String getAppName() {
    		return extras.getString("appName");
    	}

    	public String getAppVersion() {
    		return extras.getString("appVersion");
    	}

    	public String getMobile() {
    		return extras.getString("mobile");
    	}

    	public String getNameAccount() {
    		return extras.getString("nameAccount");
    	}

    	public String getPassword() {
    		return extras.getString("password");
    	}

    	public String getCheckMsg() {
    		return extras.getString("checkMsg");
    	}

    	public int getCountry() {
    		return extras.getInt("country");
    	}

    	public long getAppId() {
    		return extras.getLong("appId");
    	}

    	public int getLanguage() {
    		return extras.getInt("language");
    	}

    	public String getCgiMsg() {
    		return extras.getString("cgiMsg");
    	}

    	public int getSigPicType() {
    		return extras.getInt("sigPicType");
    	}
    }

		//实现Serializable接口，才能被放在Bundle中随意传递。
		public static class SerializableMap implements Serializable{
	        /**
	         * The map instance must be of a serializable class, such as HashMap, or writing the
	         * Bundle fails with NotSerializableException. Integer keys and byte[] values serialize
	         * as they are.
	         */
	        public Map<Integer, byte[]> map;

	        public Map<Integer, byte[]> getMap() {
	            return map;
	        }

	        public void setMap(Map<Integer, byte[]> map) {
	            this.map = map;
	        }
    	}
}
