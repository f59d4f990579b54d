/*
 * Sends author, follow and reporter-article requests and turns their raw string responses into
 * flat string maps, lists of maps or plain strings for two views. submitForm, fetchForm and
 * checkResult answer to formView, and loadList, loadPagedList, loadText and submitText answer to
 * listView. Each request calls its view on completion and most also from onStart, so the matching
 * setter must run first or the callbacks throw a NullPointerException. Every failure path still
 * calls the view, with an empty map, empty list, empty string or false.
 */
package app.newsdetail.presenter;

import com.galvovex.mobile.common.StringUtils;

import app.callback2.Presenter;
import app.data.ResultCallback;
import app.reader.ArticleApi;
import app.reader.ReporterService;
import app.share.FollowCallback;
import app.share.ListView2;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class InteractionPresenter implements Presenter {
 /**
  * Receives the results of submitForm, fetchForm and checkResult; set through setFormView.
  */
 private FollowCallback formView;
    /**
     * Receives the results of the reporter-article, count and author-info requests; set through
     * setListView.
     */
    private ListView2 listView;

 public void submitForm(String url, HashMap<String, String> map){
  ArticleApi.getInstance().getMyAuthor(url,map, new ResultCallback<String>() {
   // A fresh map per request, owned by this callback. It shadows the method's map parameter, so
   // that parameter only goes to getMyAuthor and is never echoed back.
   HashMap<String,String> map=new HashMap<String, String>();
         @Override
         public void onFailure(String errorMessage) {
          // On failure the view still gets the map, which is empty at that point.
          formView.onUserInfo(map);

         }

         @Override
         public void onSuccess(String response) {
          if(!StringUtils.isBlank(response)){
           // A bare true or false becomes {success=true} or {success=false}; any other text is
           // read as a JSON object.
           if(response.equals("true")){
            map.put("success","true");
           }else if(response.equals("false")){
            map.put("success","false");
           }else {


            // Each top-level key is stored with its value's toString, so {"id":3,"tags":[1]} gives
            // id=3 and tags=[1]. If the text is not a JSON object, the map stays empty and is
            // still delivered.
            try
            {
             JSONObject obj=new JSONObject(response);
             Iterator<String> it=obj.keys();
             while(it.hasNext()){
              String key=it.next().toString();
              map.put(key,obj.get(key).toString());
             }
            } catch (Exception e) {
             e.printStackTrace();
            }
           }
          }
          // Blank responses reach this call with an empty map.
          formView.onUserInfo(map);

         }

         @Override
         public void onStart() {
          // formView.onLoginRequired is this request's start signal.
          formView.onLoginRequired();
         }
        });


 }
 /**
  * Same response handling as submitForm, but the request goes through cancelMyAuthor, results go
  * to onSubmitSuccess and onLogout is the start signal.
  */
 public void fetchForm(String url, HashMap<String,String> param){
  ArticleApi.getInstance().cancelMyAuthor(url,param, new ResultCallback<String>() {
   HashMap<String,String> map=new HashMap<String, String>();
         @Override
         public void onFailure(String errorMessage) {
          formView.onSubmitSuccess(map);

         }

         @Override
         public void onSuccess(String response) {
          if(!StringUtils.isBlank(response)){
           if(response.equals("true")){
            map.put("success","true");
           }else if(response.equals("false")){
            map.put("success","false");
           }else {


            try
            {
             JSONObject obj=new JSONObject(response);
             Iterator<String> it=obj.keys();
             while(it.hasNext()){
              String key=it.next().toString();
              map.put(key,obj.get(key).toString());
             }
            } catch (Exception e) {
             e.printStackTrace();
            }
           }
          }
          formView.onSubmitSuccess(map);

         }

         @Override
         public void onStart() {
          formView.onLogout();
         }
        });
 }
 public void loadList(String url,String userId,int start) {
  ReporterService.getInstance().getReporterArticles(url,userId,start,new ResultCallback<String>() {
   // One list per request; every outcome delivers it to showList exactly once.
   ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String, String>>();
   @Override
   public void onFailure(String errorMessage) {
    listView.showList(list);
   }

   @Override
   public void onSuccess(String response) {
    // The response passes through StringUtils2.normalize before the blank check.
    response= StringUtils2.normalize(response);
    if (!StringUtils.isBlank(response)) {
     try {
      JSONArray array = new JSONArray(response);
      for(int i=0;i<array.length();i++){
       HashMap<String,String> news=new HashMap<String, String>();
       // Each array element must be a JSON object; any other element throws ClassCastException,
       // which the catch below handles.
       JSONObject obj= (JSONObject) array.get(i);
       Iterator<String> it=obj.keys();
       while(it.hasNext()){
        String key=it.next().toString();
        news.put(key,obj.get(key).toString());
       }
       list.add(news);
      }
      listView.showList(list);
     } catch (Exception e) {
      e.printStackTrace();
      // On any parse error the rows already added are shown. For example, an array whose third
      // element is a number yields the first two rows.
      listView.showList(list);
     }
    } else {
     listView.showList(list);
    }
   }

   @Override
   public void onStart() {
// onNoData is called when the request starts, before any rows arrive.
listView.onNoData();
   }
  });
 }
 /**
  * Identical to loadList except that width is also passed to getReporterArticlesPage.
  */
 public void loadPagedList(String url,String userId,int start,int width) {
  ReporterService.getInstance().getReporterArticlesPage(url,userId,start,width,new ResultCallback<String>() {
   ArrayList<HashMap<String,String>> list=new ArrayList<HashMap<String, String>>();
   @Override
   public void onFailure(String errorMessage) {
    listView.showList(list);
   }

   @Override
   public void onSuccess(String response) {
    response= StringUtils2.normalize(response);
    if (!StringUtils.isBlank(response)) {
     try {
      JSONArray array = new JSONArray(response);
      for(int i=0;i<array.length();i++){
       HashMap<String,String> news=new HashMap<String, String>();
       JSONObject obj= (JSONObject) array.get(i);
       Iterator<String> it=obj.keys();
       while(it.hasNext()){
        String key=it.next().toString();
        news.put(key,obj.get(key).toString());
       }
       list.add(news);
      }
      listView.showList(list);
     } catch (Exception e) {
      e.printStackTrace();
      listView.showList(list);
     }
    } else {
     listView.showList(list);
    }
   }

   @Override
   public void onStart() {
    listView.onNoData();
   }
  });
 }
 /**
  * Passes the count response text to onDeleted, or an empty string when the response is blank or
  * the request fails; no start signal is sent.
  */
 public void loadText(String url,String userId) {
  ReporterService.getInstance().getAuthorCount(url,userId,new ResultCallback<String>() {


   @Override
   public void onFailure(String errorMessage) {
    listView.onDeleted("");
   }

   @Override
   public void onSuccess(String response) {
    if(!StringUtils.isBlank(response)){
     listView.onDeleted(response);
    }else {
     listView.onDeleted("");
    }
   }

   @Override
   public void onStart() {
   }
  });
 }
 /**
  * Passes the author info response text to showMessage, or an empty string when the response is
  * blank or the request fails.
  */
 public void submitText(String url, HashMap<String,String> param) {
  ArticleApi.getInstance().getAuthorInfo(url,param,new ResultCallback<String>() {


   @Override
   public void onFailure(String errorMessage) {
    listView.showMessage("");
   }

   @Override
   public void onSuccess(String response) {

    if(!StringUtils.isBlank(response)){
     listView.showMessage(response);
    }else {
     listView.showMessage("");
    }
   }

   @Override
   public void onStart() {
   }
  });
 }
  public void checkResult(String url, HashMap<String,String> param){
   ArticleApi.getInstance().checkAttention(url,param,new ResultCallback<String>() {
    @Override
    public void onFailure(String errorMessage) {
     formView.onFollowResult(false);

    }

    @Override
    public void onSuccess(String response) {
     // Only the exact text true counts as followed; True, whitespace-padded text or JSON all give
     // false.
     if(!StringUtils.isBlank(response)&&"true".equals(response)){
      formView.onFollowResult(true);

     }else {
      formView.onFollowResult(false);
     }


    }

    @Override
    public void onStart() {
     // onEmpty is this check's start signal.
     formView.onEmpty();
    }
   });

  }

 /**
  * No work on start; each request is started by its own method.
  */
 @Override
 public void start() {

 }

 public void setFormView(FollowCallback formView) {
  this.formView = formView;
 }

 public void setListView(ListView2 listView){
  this.listView=listView;
 }
}
