// Stand-in for the WNS SDK's second DES cipher for stored tickets (com.tencent.wns.util.crypt.DesCryptorV9): like
// DesCryptor, with the key derived from the package name and the account.
package com.tencent.wns.util.crypt;

import android.content.Context;

public class DesCryptorV9 extends DesCryptor {
    public DesCryptorV9(Context context, String account) {
        super(context.getPackageName() + "/" + account);
    }
}
