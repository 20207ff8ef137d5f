/*
 * A non-instantiable class whose static initializer, on first load, constructs an Api.ClientKey
 * and three other objects and keeps none of them.
 */
package com.google.android.gms.auth.api.accounttransfer;

import com.chartboost.heliumsdk.impl.v04;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzao;

public final class AccountTransfer {
    static {
        new Api.ClientKey<>();
        new v04();
        new zzao();
        new zzao();
    }

    private AccountTransfer() {
    }
}
