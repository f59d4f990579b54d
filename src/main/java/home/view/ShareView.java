/*
 * Single callback that asks the view to share an item described by ids, titles, a flag and an
 * index.
 */
package home.view;

public interface ShareView {
    public void onShare(String id,String type,String newsTitle, String titleUrl,String title,boolean flag,int index);
}
