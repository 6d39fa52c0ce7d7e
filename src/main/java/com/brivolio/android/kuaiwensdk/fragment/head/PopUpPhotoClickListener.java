/*
 * Starts photo picking only when external storage is mounted: it hides the panel, then calls
 * onPickPhoto. Otherwise it toasts that no storage card was found, and the panel stays open.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.os.Environment;
import android.view.View;

import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class PopUpPhotoClickListener implements View.OnClickListener {

    final KW_CommonPopUpViewFragment fragment;

    PopUpPhotoClickListener(KW_CommonPopUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fragment.hidePanel();
            fragment.onPickPhoto();
        } else {
            ToastUtils.showToast(fragment.context, "未找到存储卡，无法获取照片！");
        }
    }
}
