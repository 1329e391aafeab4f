/*
 * Runs the home screen's startup requests. getConfig sends a per-install UUID and stores the
 * returned config in Global.configs, saving the splash ad fields to shared preferences when the
 * stored image URL differs. getFilterData loads the skill filters into Global.skillsFilter, the
 * list GoodAtChannelAtPresenter's grid is built from. getNoticesBadge shows or hides the
 * unread-message marker. Each of the three subscriptions hands its Disposable to the activity
 * through addDisposable. Both OkGo requests carry the token and client headers taken from Global.
 */
package com.prisavan.alevel.ui.presenter;

import android.view.View;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okrx2.adapter.ObservableBody;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.ConfigService;
import com.prisavan.alevel.api.callback.JsonConvert;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.NoticeBadge;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Configs;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IHomeAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.zjh.mylibrary.utils.NToast;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HomeAtPresenter extends BasePresenter<IHomeAtView> {

    public HomeAtPresenter(BaseAlevelActivity mContext) {
        super(mContext);
    }

    public void getConfig() {
        LogUtil.i("jdoe   BaseAction   getConfig");
        // The UUID is generated once and persisted under "myuuid", so every later call sends the
        // same value.
        String uuid = MyApplication.sharedPreferences.getString("myuuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            MyAndroidUtil.editXmlByString("myuuid", uuid);
        }

        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);

        ServiceFactory.getNoCacheInstance().createService(ConfigService.class).getConfig(map).compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Configs>>(mContext, false) {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is handed to the activity so that it is tracked
                        // alongside the activity's other disposables.
                        mContext.addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Configs> response) {
                        Global.configs = response.data;
                        LogUtil.i("jdoe  getConfig onSuccess Global.configs==" + Global.configs);
                        String img_url = MyApplication.sharedPreferences.getString("SPLASH_IMAGE_URL", null);
                        // Because && binds tighter than ||, the fields are written either when
                        // nothing is stored yet, or when an ad exists and its image URL differs.
                        // For example, a stored "a.png" with a server value of "b.png" rewrites
                        // them, while two equal URLs skip the writes.
                        if (img_url == null || img_url != null && Global.configs.loading_ad != null && !img_url.equals(Global.configs.loading_ad.img_url)) {
                            try {
                                MyAndroidUtil.editXmlByString("SPLASH_TITLE", Global.configs.loading_ad.title);
                                MyAndroidUtil.editXmlByString("SPLASH_TITLE", Global.configs.loading_ad.title);
                                MyAndroidUtil.editXmlByString("SPLASH_DESC", Global.configs.loading_ad.desc);
                                // The image URL saved here is the value the check above compares
                                // against on the next config load.
                                MyAndroidUtil.editXmlByString("SPLASH_IMAGE_URL", Global.configs.loading_ad.img_url);
                                MyAndroidUtil.editXmlByString("SPLASH_URL", Global.configs.loading_ad.href_url);
                                MyAndroidUtil.editXmlByString("SPLASH_VERSION", Global.configs.loading_ad.version);
                            } catch (Exception e) {
                            }
                        }

                    }

                });
    }

    public void getFilterData() {
        OkGo.<BaseTypeResponse<Filters>>get("https://app.vendor.example/api/vendor/filters")
                .headers("X-Coursemo-Token", Global.token)
                .headers("X-Coursemo-Client", Global.Client_Info)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE).converter(new JsonConvert<BaseTypeResponse<Filters>>() {
        }).
                adapt(new ObservableBody<BaseTypeResponse<Filters>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .map(new Function<BaseTypeResponse<Filters>, Filters>() {
                    @Override
                    public Filters apply(BaseTypeResponse<Filters> filtersBaseTypeResponse) throws Exception {
                        return filtersBaseTypeResponse.data;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Filters>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mContext.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Filters filters) {
                        // Replaces the global filter set that the skills grid reads.
                        Global.skillsFilter = filters;
                        LogUtil.i("jdoe HomeActivity   getFilterData onNext  !!!!!");
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // Shows the network error string as a short toast.
                        NToast.shortToast(mContext, "" + mContext.getString(R.string.networkwork_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void getNoticesBadge() {
        OkGo.<BaseTypeResponse<NoticeBadge>>get("https://app.vendor.example/api/vendor/notices/badge")
                .headers("X-Coursemo-Token", Global.token)
                .headers("X-Coursemo-Client", Global.Client_Info)
                .cacheMode(CacheMode.NO_CACHE).converter(new JsonConvert<BaseTypeResponse<NoticeBadge>>() {
        }).adapt(new ObservableBody<BaseTypeResponse<NoticeBadge>>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).map(new Function<BaseTypeResponse<NoticeBadge>, NoticeBadge>() {
            @Override
            public NoticeBadge apply(BaseTypeResponse<NoticeBadge> noticeBadgeBaseTypeResponse) throws Exception {
                return noticeBadgeBaseTypeResponse.data;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NoticeBadge>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mContext.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(NoticeBadge noticeBadge) {
                        // Any positive count shows the marker; zero or less hides it with GONE, so
                        // it takes no layout space.
                        if (noticeBadge.badge > 0) {
                            getView().getMessageUnRead().setVisibility(View.VISIBLE);
                        } else {
                            getView().getMessageUnRead().setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        NToast.shortToast(mContext, "" + mContext.getString(R.string.networkwork_error));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
