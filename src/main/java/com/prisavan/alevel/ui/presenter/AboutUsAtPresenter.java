/*
 * Fetches the contact details from the config service and writes the phone, weibo, mp and qq
 * values into four text views of the attached view. It also opens the privacy page in a web view.
 * getContactObj returns whatever getContact last stored, or the empty Contact created with the
 * presenter if no response has arrived yet.
 */
package com.prisavan.alevel.ui.presenter;

import com.prisavan.alevel.R;
import com.prisavan.alevel.api.ConfigService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.Contact;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IAboutUsAtView;

public class AboutUsAtPresenter extends BasePresenter<IAboutUsAtView> {

    /**
     * Starts as an empty Contact so that callers of getContactObj get an object before the request
     * completes.
     */
    Contact contact = new Contact();

    public AboutUsAtPresenter(BaseAlevelActivity mContext) {
        super(mContext);
    }

    public void getContact() {
        ServiceFactory.getNoCacheInstance()
                .createService(
                        ConfigService.class)
                .getContact()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Contact>>(mContext) {

                    @Override
                    public void onSuccess(BaseTypeResponse<Contact> response) {
                        // Replaces the cached contact first, then fills each text view from that
                        // same object.
                        contact = response.getResults();
                        getView().getPhone().setText(contact.phone);
                        getView().getSina().setText(contact.weibo);
                        getView().getWeixin().setText(contact.mp);
                        getView().getQq().setText(contact.qq);
                    }
                });
    }

    public Contact getContactObj() {
        return contact;
    }

    public void goPrivacy(){
        // Opens the privacy policy page, with the privacy string resource as its title.
        WebViewActivity.start(mContext,"https://www.vendor.example/legal/xprivacy",mContext.getString(R.string.privacy));
    }
}
