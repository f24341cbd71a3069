/*
 * Loads episode lists, ids and detail data for a detail page from several video sites and a Douban
 * detail endpoint, and hands each result or error to the player view. Every load method follows
 * the same path: it builds a request through the ApiClient singleton, binds it to the view's
 * lifecycle subject when there is one, subscribes with an ObserverCallback, and passes the
 * subscription to addDisposable. On success the response is parsed as JSON with GsonUtils,
 * searched by substring for an id, or parsed as HTML with Jsoup, and the result goes to a matching
 * return method on the view. Parse failures and request errors go to a matching error method
 * instead. The only state the methods use is the inherited view and addDisposable.
 */
package app.detail.source;

import app.api.ApiClient;
import app.api.observer.ObserverCallback;
import app.util.GsonUtils;

import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListBilibiliBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListIQIYIBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListIQIYIBean2;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListMGTVBean;
import com.movie.heaven.been.detail_adpter.play_list.DetailPlayListQQBean;
import com.movie.heaven.been.douban.DoubanDetailDataBeen;

import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.jsoup.Jsoup;

import retrofit2.HttpException;

/**
 * Each method casts view to PlayerContract.PlayerView before it subscribes and again in every
 * callback, so this presenter works only with a view of that type; any other view fails with a
 * ClassCastException at the first cast.
 */
public class DetailSourcePresenter extends PlayerContract.Presenter {
    @Override
    public void loadBilibiliSeasonSections(String seasonId, final String title) {
        // The season id is appended as is, without URL encoding, so the caller must pass a
        // query-safe value.
        String url = "https://api.bilibili.com/pgc/web/season/section?season_id=" + seasonId;
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            // Both bindings watch the same subject, so the request is disposed when the subject
            // emits either ActivityEvent.DESTROY or FragmentEvent.DESTROY. With no subject,
            // nothing ties the request to the lifecycle and it runs until it ends or is disposed
            // elsewhere.
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        // subscribeWith returns the observer itself, which is also the Disposable handed to
        // addDisposable.
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String response) {
                        try {
                            DetailPlayListBilibiliBean detailPlayListBilibiliBean = GsonUtils.fromJson(response, DetailPlayListBilibiliBean.class);
                            // A body whose code field is -404 is reported with the same "404" text
                            // that onError uses for an HTTP 404, so the view cannot tell the two
                            // apart. Any other code, including 0, passes the bean on together with
                            // the title.
                            if (detailPlayListBilibiliBean.getCode() == -404) {
                                ((PlayerContract.PlayerView) view).onBilibiliListError("404");
                            } else {
                                ((PlayerContract.PlayerView) view).returnBilibiliPlayList(detailPlayListBilibiliBean, title);
                            }
                        } catch (Exception e) {
                            // This catch also covers exceptions thrown inside
                            // returnBilibiliPlayList itself, so the view can get the fallback
                            // error after its success callback has already started.
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onBilibiliListError("暂无剧集");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The 404 test only looks at the message text. A Retrofit HttpException's
                        // message includes the status code, so an HTTP 404 matches here, and so
                        // does any other error whose message contains those digits. Everything
                        // else, timeouts included, gets the generic network failure text. Unlike
                        // loadDoubanDetail, super.onError is never called here.
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onBilibiliListError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onBilibiliListError("网络请求失败");
                        }
                    }

                }));

    }

    /**
     * ApiClient returns an already typed DoubanDetailDataBeen, so no manual parsing or try/catch
     * is needed. Unlike the string loaders, this method calls super for onNext and, except for
     * HTTP 400, for onError.
     */
    @Override
    public void loadDoubanDetail(String id, String api) {
        Observable<DoubanDetailDataBeen> observable = ApiClient.getInstance().getDoubanDetail(id, api);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<DoubanDetailDataBeen>(view) {
                    @Override
                    public void onNext(DoubanDetailDataBeen response) {
                        // super.onNext runs before the view gets the bean, so any base-class
                        // handling comes first.
                        super.onNext(response);
                        ((PlayerContract.PlayerView) view).returnDetailBeen(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only an HttpException whose code() is 400 goes to the view's onError with
                        // that value. The return keeps super.onError from also running for that
                        // case. Every other error goes to the superclass handling.
                        if (e instanceof HttpException) {
                            final HttpException error = (HttpException) e;
                            if (error.code() == 400) {
                                ((PlayerContract.PlayerView) view).onError(error.code(), error.getMessage());
                                return;
                            }
                        }
                        super.onError(e);
                    }
                }));

    }

    /**
     * Fetches any page given by the caller and pulls an album id out of its raw text by substring
     * search, without parsing it as JSON or HTML.
     */
    @Override
    public void loadPlayUrl(String url) {
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // The first marker matches JSON-style text such as "albumId":123,
                            // where the value ends at a comma. The fallback matches script-style
                            // text such as albumId: "456", where the value starts after the
                            // opening quote and ends at the closing quote.
                            String pre = "\"albumId\":";
                            String terminator = ",";
                            int frontStrIndexOf = str.indexOf(pre);
                            // The fallback is tried only when the JSON-style marker is absent; if
                            // both appear, the first form wins wherever it is in the page.
                            if (frontStrIndexOf == -1) {
                                pre = "albumId: \"";
                                terminator = "\"";
                                frontStrIndexOf = str.indexOf(pre);
                            }
                            // Reached when neither marker is found. The same error text as the
                            // catch below is sent, and the return stops the substring steps.
                            if (frontStrIndexOf == -1) {
                                ((PlayerContract.PlayerView) view).onAlbumIdError("暂时无法播放-1");
                                return;
                            }
                            // The start is the marker position plus the marker length. The
                            // JSON-style marker is 10 characters long, so a marker found at index
                            // 40 puts the value at index 50.
                            int albumIdStart = frontStrIndexOf + pre.length();
                            String rest = str.substring(albumIdStart);
                            // The value ends at the terminator or at a closing brace, whichever
                            // comes first. If neither appears, substring(0, -1) throws into the
                            // catch below.
                            int end = rest.indexOf(terminator);
                            int brace = rest.indexOf("}");
                            // Example: rest = 77},"x":1 gives end 3 and brace 2, so end becomes 2
                            // and the id is "77". rest = 77,"y":{} gives end 2 and brace 8, so the
                            // comma wins and the id is still "77". The value is not trimmed, so
                            // "albumId": 77, yields " 77" with the leading space.
                            if (end == -1 || (brace != -1 && brace < end)) end = brace;
                            String albumId = rest.substring(0, end);
                            ((PlayerContract.PlayerView) view).returnAlbumId(albumId);

                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onAlbumIdError("暂时无法播放-1");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onAlbumIdError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onAlbumIdError("网络请求失败");
                        }
                    }

                }));

    }

    /**
     * Fetches one page of an iQIYI source list, 200 entries per request. The page number is sent
     * unchanged, so each further page needs another call.
     */
    @Override
    public void loadIqiyiSeasonList(final String sourceId, int page) {
        // sourceId and page are concatenated without URL encoding.
        String url = "https://pcw-api.iqiyi.com/album/source/svlistinfo?cid=6&sourceid=" + sourceId + "&timelist=2&size=200&page=" + page;
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // sourceId is captured as final so it can be handed back with the
                            // bean, letting the view match the result to its request.
                            DetailPlayListIQIYIBean detailPlayListIQIYIBean = GsonUtils.fromJson(str, DetailPlayListIQIYIBean.class);
                            ((PlayerContract.PlayerView) view).returnIqiyiSeasonList(detailPlayListIQIYIBean, sourceId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onIqiyiSeasonListError("暂无剧集");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onIqiyiSeasonListError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onIqiyiSeasonListError("网络请求失败");
                        }
                    }

                }));

    }

    /**
     * Same flow as loadIqiyiSeasonList, but it fetches the album list for one album id and
     * deserializes into DetailPlayListIQIYIBean2.
     */
    @Override
    public void loadIqiyiAlbumList(final String albumId, int page) {
        // Page size is fixed at 200, and albumId goes into the aid parameter without encoding.
        String url = "https://pcw-api.iqiyi.com/albums/album/avlistinfo?aid=" + albumId + "&page=" + page + "&size=200";
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // The album id comes back with the bean for the same reason sourceId
                            // does in the season loader.
                            DetailPlayListIQIYIBean2 detailPlayListIQIYIBean2 = GsonUtils.fromJson(str, DetailPlayListIQIYIBean2.class);
                            ((PlayerContract.PlayerView) view).returnIqiyiAlbumList(detailPlayListIQIYIBean2, albumId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onIqiyiAlbumListError("暂无剧集");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onIqiyiAlbumListError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onIqiyiAlbumListError("网络请求失败");
                        }
                    }

                }));

    }

    /**
     * Only cid is sent. The request always asks for the first page of 100 entries (pn=1, ps=100),
     * so later entries are never fetched here. pId is never sent and is only handed back with the
     * result.
     */
    @Override
    public void loadMgtvPlayList(String cid, final String pId) {
        // vid is sent empty, and cid is appended without encoding.
        String url = "https://pcweb.api.mgtv.com/list/master?_support=10000000&filterpre=true&vid=&cid=" + cid + "&pn=1&ps=100";
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // Any exception from Gson or from returnMgtvPlayList lands in the
                            // catch and gives the view the fallback no-episodes text.
                            DetailPlayListMGTVBean detailPlayListMGTVBean = GsonUtils.fromJson(str, DetailPlayListMGTVBean.class);
                            ((PlayerContract.PlayerView) view).returnMgtvPlayList(detailPlayListMGTVBean, pId);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onMgtvPlayListError("暂无剧集");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onMgtvPlayListError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onMgtvPlayListError("网络请求失败");
                        }
                    }

                }));

    }

    /**
     * Requests a QQ play source list for one album and range. listId, range and isOld are not
     * parsed; they go back to the view unchanged with the bean.
     */
    @Override
    public void loadQqPlayList(String albumId, final String listId, String range, final boolean isOld) {
        // The callback parameter makes the server wrap its JSON in a JSONP call, which onNext must
        // strip before parsing.
        String url = "https://s.video.qq.com/get_playsource?id=" + albumId + "&plat=2&type=4&data_type=2&video_type=10&range=" + range + "&plname=qq&otype=json&num_mod_cnt=20&callback=_jsonp_3_9095";
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // strip the JSONP callback wrapper
                            str = str.substring(14, str.length() - 1);
                            // The prefix _jsonp_3_9095( is 14 characters long, so substring(14,
                            // length - 1) drops it along with the final character. Renaming the
                            // callback in the URL means changing 14 as well. A body shorter than
                            // 15 characters throws here and takes the catch path.
                            DetailPlayListQQBean detailPlayListQQBean = GsonUtils.fromJson(str, DetailPlayListQQBean.class);
                            ((PlayerContract.PlayerView) view).returnQqPlayList(detailPlayListQQBean, listId, range, isOld);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onQqPlayListError("conver error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onQqPlayListError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onQqPlayListError("网络请求失败");
                        }
                    }

                }));

    }

    /**
     * Pulls a column id out of the fetched text and returns it together with the same url and
     * proxy the caller passed in. proxy only goes back to the view; it plays no part in the
     * request.
     */
    @Override
    public void loadColumnInfo(final String url, final String proxy) {
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // This uses the same extraction as loadPlayUrl, with no fallback
                            // marker. For `"column_id":987,` it yields "987", and for the last
                            // field, as in `"column_id":987}`, it stops at the brace: "987".
                            String pre = "\"column_id\":";
                            String terminator = ",";
                            int frontStrIndexOf = str.indexOf(pre);
                            // A missing marker is reported with a literal diagnostic string and
                            // null, the same null second argument that every other error path here
                            // uses.
                            if (frontStrIndexOf == -1) {
                                ((PlayerContract.PlayerView) view).onColumnIdError("frontStrIndexOf == -1", null);
                                return;
                            }
                            // The marker is 12 characters long, so the value starts 12 characters
                            // after the match position.
                            int columnIdStart = frontStrIndexOf + pre.length();
                            String rest = str.substring(columnIdStart);
                            int end = rest.indexOf(terminator);
                            int brace = rest.indexOf("}");
                            if (end == -1 || (brace != -1 && brace < end)) end = brace;
                            String columnId = rest.substring(0, end);
                            ((PlayerContract.PlayerView) view).returnColumnId(columnId, url, proxy);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onColumnIdError("indexOf error", null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onColumnIdError("404", null);
                        } else {
                            ((PlayerContract.PlayerView) view).onColumnIdError("网络请求失败", null);
                        }
                    }

                }));

    }

    /**
     * Fetches an HTML page, which Jsoup parses before the view is notified.
     */
    @Override
    public void loadAnthologyList(final String url) {
        Observable<String> observable = ApiClient.getInstance().getString(url);
        BehaviorSubject lifeCycleSubject = ((PlayerContract.PlayerView) view).getLifeCycleSubject();
        if (lifeCycleSubject != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, ActivityEvent.DESTROY));
            observable = observable.compose(RxLifecycle.bindUntilEvent(lifeCycleSubject, FragmentEvent.DESTROY));
        }
        addDisposable(observable
                .subscribeWith(new ObserverCallback<String>(view) {
                    @Override
                    public void onNext(String str) {
                        try {
                            // get(0) throws when the page has no element with class
                            // anthology-content. That exception goes to the catch, so such a page
                            // reaches onAnthologyListError instead of returnAnthologyList.
                            String anthologyListHtmlStr = Jsoup.parse(str).getElementsByClass("anthology-content").get(0).html();
                            ((PlayerContract.PlayerView) view).returnAnthologyList(null, url);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((PlayerContract.PlayerView) view).onAnthologyListError("暂无剧集");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same message-based split as the other loaders: text containing 404 is
                        // reported as "404", and anything else gets the network failure text.
                        if (e.getMessage() != null && e.getMessage().contains("404")) {
                            ((PlayerContract.PlayerView) view).onAnthologyListError("404");
                        } else {
                            ((PlayerContract.PlayerView) view).onAnthologyListError("网络请求失败");
                        }
                    }

                }));

    }
}
