// Stand-in for ARouter's IProvider (com.alibaba:arouter-api 1.5.2), see launcher/ARouter.java.
package com.alibaba.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
