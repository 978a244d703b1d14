/*
 * Turns raw replies from the service into typed callbacks. The caller hands a LocalCallback the
 * request's RemoteData arguments plus either a reply Bundle or an int error code. Each subclass
 * makes onResponse and onFailure final. It casts the arguments to its own args type, wraps the
 * Bundle in the matching result type, and passes both to a single abstract method. On failure it
 * builds an empty result holding only the error code and calls that same method, so subclasses
 * handle success and failure in one place. Only the transfer and report-log callbacks can return
 * false from onResponse, which tells the caller that more packets are still to come.
 */
package com.tencent.wns.ipc;

import android.os.Bundle;

import com.tencent.wns.account.AccountDB;
import com.tencent.wns.data.AccountInfo;

/**
 * WNS service向UI Process回调结果的各类回调
 */
public class RemoteCallback {

    //本地回调接口
    public static abstract class LocalCallback {
        /**
         * 收到结果
         *
         * @param args 对应的本地参数
         * @param data 返回结果的Bundle
         * @return 是否已处理完毕（没有未完的后续包）
         */
        public abstract boolean onResponse(RemoteData args, Bundle data);
        /**
         * 发生错误通知
         *
         * @param args 对应的本地参数
         */
        public abstract void onFailure(RemoteData args, int errCode);
    }
    /**
     * 登陆的回调
     */
    public static abstract class LoginCallback extends LocalCallback {
        /**
         * Precondition: args must be a LoginArgs or the casts below throw ClassCastException. The
         * result copies the reply Bundle's entries into its own extras and does not share the
         * caller's Bundle.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
        	RemoteData.LoginResult loginResult = new RemoteData.LoginResult(data);

            //在账号信息为空时，去db读取账号信息
        	if (loginResult.getAccountInfo() == null) {
        		// The reply may omit the account, so it is looked up in AccountDB by the request's
        		// name account. Whatever the lookup returns is stored, so a null here stays null
        		// in the result.
        		AccountInfo accountInfo = AccountDB.getAccountInfo(((RemoteData.LoginArgs) args).getNameAccount());
        		loginResult.setAccountInfo(accountInfo);
        	}

        	// A login reply is a single packet, so onResponse always reports the request as
        	// finished.
        	onLogin((RemoteData.LoginArgs) args, loginResult);
            return true;
        }

        /**
         * Failure skips the AccountDB lookup. The result holds only resultCode, so
         * getAccountInfo() on it returns null.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.LoginResult loginResult = new RemoteData.LoginResult();
        	loginResult.setResultCode(errCode);

        	onLogin((RemoteData.LoginArgs) args, loginResult);
        }

        /**
         * 登陆结果回调
         *
         * @param loginArg 登录的参数
         * @param loginResult 登录的结果
         */
        public abstract void onLogin(RemoteData.LoginArgs loginArg, RemoteData.LoginResult loginResult);
    }

    /**
     * 登出的回调
     */
    public static abstract class LogoutCallback extends LocalCallback {
        /**
         * Same pattern as login but without filling in any missing data. The reply Bundle is
         * wrapped as it is and the request counts as finished.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
        	onLogout((RemoteData.LogoutArgs) args, new RemoteData.LogoutResult(data));
            return true;
        }

        /**
         * The failure result carries only resultCode, taken from errCode.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.LogoutResult logoutResult = new RemoteData.LogoutResult();
        	logoutResult.setResultCode(errCode);

        	onLogout((RemoteData.LogoutArgs) args, logoutResult);
        }

        /**
         * 登出回调
         *
         * @param logoutArg 登出的参数
         * @param logoutRet 登出的结果
         */
        public abstract void onLogout(RemoteData.LogoutArgs logoutArg, RemoteData.LogoutResult logoutRet);
    }

    /**
     * 账号的统一登陆跳转回调
     */
    public static abstract class StatePassCallback extends LocalCallback {
        /**
         * The cast requires the request to have been a StatePassArgs. The reply is always treated
         * as complete.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
        	onStatePass((RemoteData.StatePassArgs) args, new RemoteData.StatePassResult(data));
        	return true;
        }

        /**
         * The error code is the only key set on the result, so fields such as action read as their
         * Bundle defaults.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.StatePassResult statePassResult = new RemoteData.StatePassResult();
        	statePassResult.setResultCode(errCode);

            onStatePass((RemoteData.StatePassArgs) args, statePassResult);
        }
        /**
         * 统一登陆回调
         *
         * @param statePassArg      参数
         * @param statePassResult   返回
         */
        public abstract void onStatePass(RemoteData.StatePassArgs statePassArg, RemoteData.StatePassResult statePassResult);
    }

    /**
     * OAuth的回调
     */
    public static abstract class OAuthLocalCallback extends LocalCallback {
        /**
         * The arguments type is AuthArgs, the same one AuthCallback uses, while the result is an
         * OAuthResult. A request built for either callback casts cleanly here.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
        	onOAuth((RemoteData.AuthArgs) args, new RemoteData.OAuthResult(data));
            return true;
        }

        /**
         * The error code goes into resultCode, which OAuthResult.getResultCode() reads back. A
         * result built this way therefore reports errCode, whereas an untouched result would read
         * 0.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.OAuthResult oauthResult = new RemoteData.OAuthResult();
        	oauthResult.setResultCode(errCode);

        	onOAuth((RemoteData.AuthArgs) args, oauthResult);
        }

        /**
         * OAuth RESULT
         *
         * @param authArgs OAuth的形参
         * @param oauthResult OAuth的返回结果
         */
        public abstract void onOAuth(RemoteData.AuthArgs authArgs, RemoteData.OAuthResult oauthResult);
    }

    /**
     * 登录过程中使用的auth方法回调
     */
    public static abstract class AuthCallback extends LocalCallback {
        /**
         * Wraps the reply as an AuthResult. The arguments are cast to AuthArgs.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
        	onAuth((RemoteData.AuthArgs) args, new RemoteData.AuthResult(data));
            return true;
        }

        /**
         * The failure result holds only resultCode.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.AuthResult authResult = new RemoteData.AuthResult();
        	authResult.setResultCode(errCode);

            onAuth((RemoteData.AuthArgs) args, authResult);
        }

        /**
         * auth RESULT
         *
         * @param authArgs auth形参
         * @param authRlt  auth结果值
         */
        public abstract void onAuth(RemoteData.AuthArgs authArgs, RemoteData.AuthResult authRlt);

    }

    /**
     * 注册的回调
     */
    public static abstract class RegCallback extends LocalCallback {
        /**
         * Registration replies are single packets, so this always returns true.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
        	onReg((RemoteData.RegArgs) args, new RemoteData.RegResult(data));
            return true;
        }

        /**
         * The failure code is written through setHasError, so receivers find it under the hasError
         * key while errCode stays unset.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.RegResult regArg = new RemoteData.RegResult();
        	regArg.setHasError(errCode);

        	onReg((RemoteData.RegArgs) args, regArg);
        }

        /**
         * 注册结果回调
         *
         * @param regArg		注册参数
         * @param regRlt  注册结果
         */
        public abstract void onReg(RemoteData.RegArgs regArg, RemoteData.RegResult regRlt);
    }

    /**
     * 收到RegGid请求数据
     */
    public static abstract class RegGidCallback extends LocalCallback {
    	/**
    	 * The abstract method is onRegReq. The result type is RegGidResult.
    	 */
    	@Override
        public final boolean onResponse(RemoteData args, Bundle data) {
    		onRegReq((RemoteData.RegGidArgs) args, new RemoteData.RegGidResult(data));
            return true;
        }

        /**
         * The failure code goes under wnsCode, the same key TransferResult uses for service-level
         * codes.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.RegGidResult regGidResult = new RemoteData.RegGidResult();
        	regGidResult.setWnsCode(errCode);

        	onRegReq((RemoteData.RegGidArgs) args, regGidResult);
        }

        /**
         * RegGid结果回调
         *
         * @param gRequest 上行参数
         * @param gResponse 下行参数
         */
        public abstract void onRegReq(RemoteData.RegGidArgs gRequest, RemoteData.RegGidResult gResponse);
    }

    /**
     * 收到了业务包回调请求
     */
    public static abstract class TransferCallback extends LocalCallback {
        /**
         * The return value decides whether the caller expects more packets for this request.
         * Returning false keeps the request open for a later onResponse.
         */
        @Override
        public final boolean onResponse(RemoteData args, Bundle data) {
            RemoteData.TransferResult result = null;
        	// Building the result copies the whole reply Bundle, which may hold a large business
        	// buffer. An OutOfMemoryError during that copy is caught here, and the result is
        	// rebuilt below as a failure.
        	try {
                result = new RemoteData.TransferResult(data);
            } catch (OutOfMemoryError e) {
               
            }

        	//内存不足时按失败结果处理
        	if (result == null) {
        		// The fallback result sets tlv to false and wnsCode to 528. With tlv false, the
        		// check below returns true, so the request is closed rather than left waiting for
        		// more packets.
        		result = new RemoteData.TransferResult();
        		result.setTlv(false);
                result.setWnsCode(528);
        	}

        	onTransfer((RemoteData.TransferArgs) args, result);

        	// hasNext is only consulted for TLV results. For example, tlv=true with hasNext=true
        	// returns false (more to come), tlv=true with hasNext=false returns true, and
        	// tlv=false always returns true.
        	if (result.getTlv())
        		return !result.getHasNext();

        	return true;
        }

        /**
         * tlv is never set here, so it reads false, and only wnsCode carries the error.
         */
        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.TransferResult result = new RemoteData.TransferResult();
        	result.setWnsCode(errCode);

        	onTransfer((RemoteData.TransferArgs) args, result);
        }

        /**
         * TRANSFER NOTIFY
         *
         * @param transArg  上行参数
         * @param transRlt 下行参数
         */
        public abstract void onTransfer(RemoteData.TransferArgs transArg, RemoteData.TransferResult transRlt);
    }

    /**
     * 上报Log的回调
     */
    public static abstract class ReportLogCallback extends LocalCallback {
    	/**
    	 * Reuses TransferResult and the same out-of-memory fallback and continuation rule as
    	 * TransferCallback. The only differences are the args cast to ReportLogArgs and the
    	 * onReportLog target.
    	 */
    	@Override
        public final boolean onResponse(RemoteData args, Bundle data) {
            RemoteData.TransferResult result = null;
        	try {
                result = new RemoteData.TransferResult(data);
            } catch (OutOfMemoryError e) {
               
            }

        	//内存不足时按失败结果处理
        	if (result == null) {
        		result = new RemoteData.TransferResult();
        		result.setTlv(false);
                result.setWnsCode(528);
        	}

        	onReportLog((RemoteData.ReportLogArgs) args, result);

        	// Example: a TLV log reply with hasNext=true returns false, so the caller keeps the
        	// request registered for the next packet.
        	if (result.getTlv())
        		return !result.getHasNext();
        	return true;
        }

        @Override
        public final void onFailure(RemoteData args, int errCode) {
        	RemoteData.TransferResult result = new RemoteData.TransferResult();
        	result.setWnsCode(errCode);

        	onReportLog((RemoteData.ReportLogArgs) args, result);
        }

        /**
         * ReportLog 结果回调
         *
         * @param logArg  上行参数
         * @param logRlt 下行参数
         */
        public abstract void onReportLog(RemoteData.ReportLogArgs logArg, RemoteData.TransferResult logRlt);
    }
}
