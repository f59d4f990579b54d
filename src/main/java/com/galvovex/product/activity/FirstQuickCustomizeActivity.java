/*
 * Shows the news columns as rows of five tags so the user can pick which to keep, then writes the
 * chosen and unchosen lists to two files and opens HomeActivity. onCreate reads the first-run flag
 * and the push and ad extras, then starts ColumnLoadTask, which loads and marks columns off the
 * main thread. Its onPostExecute moves the leading columns into defaultColumns for the header rows
 * and hands the rest to ColumnAdapter. Tag clicks flip both the view style and the matching
 * Column's chosen flag, which the confirm, cancel and destroy paths later turn into the saved
 * lists. The column lists, columnIndex, columnsPerRow and lastRowRemainder are activity fields
 * shared by the task, the header builder and the adapter.
 */
package com.galvovex.product.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.view.NfProgressBar;

import app.util3.FileUtils;
import app.tortatia.ReaderHelper;
import app.util2.JsonUtils;
import app.util3.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 快速定制栏目页面：选择栏目后保存，并进入首页。
 */
public class FirstQuickCustomizeActivity extends  BaseActivity implements View.OnClickListener{
    private String TAG = "FirstQuickCustomizeActivity";
    /**
     * Filled by ColumnLoadTask from the cache; it is also the list the adapter shows, so
     * pinLeadingColumns removing the pinned columns from it shrinks the adapter's rows too.
     */
    private ArrayList<Column> allColumns = new ArrayList<>();
    /**
     * Replaced by the loaded chosen list in the task, then written to the "chosenColumn" file by
     * each save path.
     */
    private ArrayList<Column> chosenColumns = new ArrayList<>();
    /**
     * Replaced by the loaded unchosen list; when that list is empty, cancel and saveWhenDestroy
     * rebuild it from the chosen flags.
     */
    private ArrayList<Column> unchosenColumns = new ArrayList<>();
    /**
     * Holds the pinned leading columns shown in the header rows; setColumnChosen falls back to it
     * because these columns are no longer in allColumns.
     */
    private ArrayList<Column> defaultColumns = new ArrayList<>();
    /**
     * Holds the same columns as defaultColumns and is used only to remove them from allColumns.
     */
    private ArrayList<Column> pinnedColumns = new ArrayList<>();

    private ListView listView;
    private Context context;
    private Button confirmButton;
    private TextView cancelButton;
    /**
     * Slot cursor for getView: set to position * 5 and advanced once per slot.
     */
    private int columnIndex = 0;
    /**
     * A column with this name is forced chosen when styled, and every tag listener refuses to
     * deselect it.
     */
    private String defaultColumnName = "首页";
    /**
     * Used both as the ReaderHelper cache id and as the first path segment of the save folder,
     * giving "8" + separator + "CustomColumn".
     */
    private int columnCacheId = 8;
    private int columnsPerRow = 5;
    /**
     * Written by getCount and read by getView: the number of columns on a partial last row.
     */
    private int lastRowRemainder = 0;
    
    private SharedPreferences prefs;
    /**
     * Read from the "isFistRun" preferences; the task writes false back, but this field stays true
     * for the rest of this run.
     */
    private boolean isRunFirst = true;
    /**
     * pinLeadingColumns pins this many columns, and only when the list is longer than this.
     */
    private int pinnedCount = 7;
    
    /**
     * These push and ad extras are read in onCreate and passed on unchanged to HomeActivity by
     * both buttons.
     */
    private boolean isFromGeTui = false;
    private boolean isHasAdArticalContent = false;
    
    private String getui_title,AdArticalContent;
    private int theNewsID;//推送的新闻id
    
    /**
     * Set by either button so that the onDestroy that follows finish() does not save the files a
     * second time.
     */
    private boolean saving = false;
    private NfProgressBar progressBar;	


    /**
     * Colour variant of a tag. styleTag stores it as the view's tag so that a later click can
     * restyle the view in the same colour.
     */
    public enum TagView{
        blue,
        yellow,
        purple,
        green
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_quick_customize_activity);
        context = this;
        progressBar=(NfProgressBar) findViewById(R.id.content_init_progressbar1);
        listView = (ListView) findViewById(R.id.listview_fist_qca);
        confirmButton=(Button)findViewById(R.id.btn_confirm_fqca);
        cancelButton=(TextView)findViewById(R.id.btn_cancel_fqca);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        
        // Preferences file "isFistRun" with mode 0 (private); the task flips "isRunFirst" in it.
        prefs = getSharedPreferences("isFistRun", 0);
        isRunFirst = prefs.getBoolean("isRunFirst", true);     
        
        isFromGeTui = getIntent().getBooleanExtra("isFromGeTui", false);
        isHasAdArticalContent = getIntent().getBooleanExtra("isHasAdArticalContent", false);
        AdArticalContent =  getIntent().getStringExtra("AdArticalContent");
        
        getui_title = getIntent().getStringExtra("getui_title");
        theNewsID =getIntent().getIntExtra("theNewsID", -1);
        lastInstalledTime =getIntent().getLongExtra("last_installed_time", -1);
               
        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        //加载数据
        new ColumnLoadTask().executeOnExecutor(AsyncTask. THREAD_POOL_EXECUTOR,new Void[]{});
    }

    /**
     * 默认栏目单独由addHeaderView添加为列表头部，数据加载完成后在onPostExecute中调用
     * @param columns
     */
    private void addHeaderRows(ArrayList<Column> columns) {
        ArrayList<TextView> tmpViews = new ArrayList<>();
        // Columns on the partial last row, or 0 when the rows are full. For example, 7 pinned
        // columns give 2 rows: row 0 fills 5 slots and row 1 fills 2.
        int columControl = countEmptySlots(columns);
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.first_quick_customize_header,null);
        int numPerline = 5;
        int headerIndex = 0;
        int rowIndex = 0;
        // Builds one inflated row per five columns. headerIndex moves on by numPerline per row, so
        // it passes the list end after the last row.
        while(headerIndex<=columns.size()-1){
            View headerContentView = (View) LayoutInflater.from(context).inflate(R.layout.first_quick_customize_header_content,listView,false);
            headerContentView.setClickable(false);

            // The first row shows the tuijian label; with a single row, the same row also shows
            // the zimeiti label below.
            if(rowIndex==0){
                headerContentView.findViewById(R.id.txt_first_quick_customize_header_tuijian).setVisibility(View.VISIBLE);
            }

            if(rowIndex==countRows(columns)-1){
                // Narrows the last row to the remainder so that the loop fills only the slots that
                // have columns.
                numPerline = columControl!=0?columControl:numPerline;
                headerContentView.findViewById(R.id.txt_first_quick_customize_header_zimeiti).setVisibility(View.VISIBLE);
            }

            for(int z=0; z<numPerline; z++) {
                tmpViews.clear();
                // Fetches the row's five tag views again on every pass and attaches their click
                // listeners; z then picks the slot.
                tmpViews = collectTagViews(headerContentView);
                if(headerIndex<=columns.size()-1){
                    if(columns.get(headerIndex).getColumnName().equals(defaultColumnName)){
                        //默认栏目始终选中
                        columns.get(headerIndex).setChosenColumn(true);
                        styleTag(tmpViews.get(z),TagView.blue,true);
                    }
                    tmpViews.get(z).setText(columns.get(headerIndex).getColumnName());
                    // Header tags are always blue; styleTag also makes the slot visible and
                    // records the colour as the view's tag.
                    styleTag(tmpViews.get(z),TagView.blue,columns.get(headerIndex).isChosencolumn());
                 }
                headerIndex++;
            }

            headerView.addView(headerContentView);
            rowIndex++;
        }
        // Called before setAdapter in onPostExecute, because on older Android versions a ListView
        // header must be added before the adapter is set. An empty default list adds an empty
        // header.
        listView.addHeaderView(headerView);
    }
    


    /**
     * 设置栏目的选中状态
     * @param columnName
     */
    private void   setColumnChosen(String columnName,boolean tagViewChosen){
        Column column = null;
        // Looks in allColumns first and then in defaultColumns, since the header columns were
        // removed from allColumns by pinLeadingColumns.
        column = findColumnByName(columnName) == null ?findPinnedColumnByName(columnName):findColumnByName(columnName);
        column.setChosenColumn(tagViewChosen);
    }

    /**
     * 根据栏目名称查找栏目
     * @param columnName
     */
    private Column findColumnByName(String columnName){
        // Returns the first column whose name matches exactly, or null when none does.
        for(Column column : allColumns){
            if(columnName.equals(column.getColumnName())){
               return column;
            }
        }
        return null;
    }

    /**
     * 获取默认栏目中的控件
     * @param view
     * @return
     */
    private ArrayList<TextView> collectTagViews(View view){
        // The five ids match the five slots of both row layouts, so header rows and adapter rows
        // can share the same styling code.
        ArrayList<TextView> tmpViews = new ArrayList<>();
        TextView tmpView1 =(TextView)view.findViewById(R.id.first_aca_txt_tag1);
        TextView tmpView2 =(TextView)view.findViewById(R.id.first_aca_txt_tag2);
        TextView tmpView3 =(TextView)view.findViewById(R.id.first_aca_txt_tag3);
        TextView tmpView4 =(TextView)view.findViewById(R.id.first_aca_txt_tag4);
        TextView tmpView5 =(TextView)view.findViewById(R.id.first_aca_txt_tag5);

        tmpViews.add(tmpView1);
        tmpViews.add(tmpView2);
        tmpViews.add(tmpView3);
        tmpViews.add(tmpView4);
        tmpViews.add(tmpView5);

        tmpView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TextView currentTagView = (TextView)v;
               String textStr = currentTagView.getText().toString();
               if(!textStr.equals(defaultColumnName)){
                   // toggleTagStyle flips the view's selected state first, so the isSelected()
                   // read by setColumnChosen is already the new state the Column must take.
                   toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
                   setColumnChosen(textStr,v.isSelected());
               }else{
                   ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
               }
            }
        });
        tmpView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView currentTagView = (TextView)v;
                String textStr = currentTagView.getText().toString();
                if(textStr.equals(defaultColumnName)){
                    ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
                    return;
                }
                toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
                setColumnChosen(textStr,v.isSelected());
            }
        });
        tmpView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView currentTagView = (TextView)v;
                String textStr = currentTagView.getText().toString();
                if(textStr.equals(defaultColumnName)){
                    ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
                    return;
                }
                toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
                setColumnChosen(textStr,v.isSelected());
            }
        });
        tmpView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView currentTagView = (TextView)v;
                String textStr = currentTagView.getText().toString();
                if(textStr.equals(defaultColumnName)){
                    ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
                    return;
                }
                toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
                setColumnChosen(textStr,v.isSelected());
            }
        });
        tmpView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView currentTagView = (TextView)v;
                String textStr = currentTagView.getText().toString();
                if(textStr.equals(defaultColumnName)){
                    ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
                    return;
                }
                toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
                setColumnChosen(textStr,v.isSelected());
            }
        });

        return tmpViews;
    }


    /**
     * 计算最后一行（不满5个时）的栏目数量，满行时返回0
     * @param columns
     * @return
     */
    private int countEmptySlots(ArrayList<Column> columns){
        // The result equals size mod 5. With 7 columns: 7 % 5 = 2, counter = 2, and 10 > 7, so
        // counter = 1 and |5 - 7| = 2. With 10 or 0 columns the result is 0.
        int result = 0;
        int counter = 0;
        if(columns.size()%5!=0){
            counter = columns.size()/5+1;
            if(counter*5>columns.size() || counter*5<columns.size()){
                counter = counter-1;
                result = Math.abs(counter*5-columns.size());
            }
                }
        return result;
    }

    /**
     * Rounds up to whole rows of five: 7 gives 2, 10 gives 2, and 0 gives 0.
     */
    private int countRows(ArrayList<Column> columns){
        int counter = 0;
        if(columns.size()%5!=0){
            counter = columns.size()/5+1;
        }else{
            counter = columns.size()/5;
        }
        return counter;
    }

    @Override
    public void onBackPressed() {
        // The files are written synchronously before System.exit(0) ends the whole process.
        super.onBackPressed();
        this.finish();
        saveWhenDestroy();
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Writes the current lists when the activity goes away without a button press; a button
        // sets saving, so the write is skipped after a button.
        saveWhenDestroy();
    }
    
    private void saveWhenDestroy(){
    	// Nothing is written once a button has already saved.
    	if(saving){
    		
    	}else{
    		// Rebuilds the unchosen list from the chosen flags only when none was loaded;
    		// chosenColumns is written as it stands, without being rebuilt.
    		if(unchosenColumns ==null || unchosenColumns.size() == 0){
    			for(Column c: defaultColumns){
    				if(!c.isChosencolumn()){
    					unchosenColumns.add(c);
    				}
    			}
    			for(Column c : allColumns){
    				if(!c.isChosencolumn()){
    					unchosenColumns.add(c);
    				}
    			}
    		}
    		/** 退出页面时如果尚未保存，自动保存配置文件 */
    		String columnsJson = JsonUtils.columnsToJson(chosenColumns);
    		// Writes to the same folder and file names as the buttons, so a later write overwrites
    		// an earlier one.
    		boolean results = FileUtils.saveFile(context,columnCacheId+File.separator+"CustomColumn","chosenColumn",columnsJson.getBytes(), FileUtils.storageLocation);
    		Log.i("AAA", "AAA----results:"+results);
    		
    		String unchosenJsonColumns = JsonUtils.columnsToJson(unchosenColumns);
    		boolean res = FileUtils.saveFile(context,columnCacheId+File.separator+"CustomColumn","unChosenColumn",unchosenJsonColumns.getBytes(), FileUtils.storageLocation);
    		Log.i("AAA", "AAA----unResults:"+res);
    	}
    }

    /**
     * Takes the current selected state and applies the opposite. When selected is true, the tag
     * gets the plain background and coloured text and ends up unselected. The view's tag is left
     * untouched, because styleTag already set it.
     */
    private void toggleTagStyle(TextView tagView,TagView style,Boolean selected){
        switch (style){
            case blue:
                tagView.setBackgroundResource(!selected?R.drawable.first_quick_customize_tag_bg0_selected:R.drawable.first_quick_customize_tag_bg0);
                tagView.setTextColor(!selected? getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_blue));
                break;
           case yellow:
               tagView.setBackgroundResource(!selected?R.drawable.first_quick_customize_tag_bg1_selected:R.drawable.first_quick_customize_tag_bg1);
                tagView.setTextColor(!selected? getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_yellow));
               break;
           case purple:
               tagView.setBackgroundResource(!selected?R.drawable.first_quick_customize_tag_bg2_selected:R.drawable.first_quick_customize_tag_bg2);
                tagView.setTextColor(!selected? getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_purple));
               break;
           case green:
               tagView.setBackgroundResource(!selected?R.drawable.first_quick_customize_tag_bg3_selected:R.drawable.first_quick_customize_tag_bg3);
                tagView.setTextColor(!selected? getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_green));
               break;
        }
        tagView.setSelected(!selected);
    }

    /**
     * Applies the given state directly, unlike toggleTagStyle; it also makes the view visible and
     * stores the style as its tag for later clicks.
     */
    private void styleTag(TextView tagView,TagView style,Boolean selected){
        switch (style){
            case blue:
                tagView.setBackgroundResource(selected?R.drawable.first_quick_customize_tag_bg0_selected:R.drawable.first_quick_customize_tag_bg0);
                tagView.setTextColor(selected?getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_blue));

                break;
            case yellow:
                tagView.setBackgroundResource(selected?R.drawable.first_quick_customize_tag_bg1_selected:R.drawable.first_quick_customize_tag_bg1);
                tagView.setTextColor(selected?getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_yellow));
                break;
            case purple:
                tagView.setBackgroundResource(selected?R.drawable.first_quick_customize_tag_bg2_selected:R.drawable.first_quick_customize_tag_bg2);
                tagView.setTextColor(selected?getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_purple));
                break;
            case green:
               tagView.setBackgroundResource(selected?R.drawable.first_quick_customize_tag_bg3_selected:R.drawable.first_quick_customize_tag_bg3);
                tagView.setTextColor(selected?getResources().getColor(R.color.white): getResources().getColor(R.color.first_quick_customize_tagview_green));
               break;
        }
        tagView.setVisibility(View.VISIBLE);
        tagView.setSelected(selected);
        tagView.setTag(style);
    }


    /**
     * 栏目数超过pinnedCount时，把前pinnedCount个栏目移入默认栏目
     * @param list
     */
    private void pinLeadingColumns(ArrayList<Column> list){
            // Pins nothing unless the list has more than pinnedCount columns. With 12 columns, the
            // first 7 go to both pinned lists and allColumns keeps 5; with 7 or fewer,
            // defaultColumns stays empty.
            for(int i =0; i < list.size(); i++){
                if(list.size()>pinnedCount){
                    if(i<pinnedCount){
                        pinnedColumns.add(list.get(i));
                        defaultColumns.add(list.get(i));
                    }
                }
            }

            for(int i = 0;i<pinnedColumns.size();i++){
                // Removal matches with Column's equals. Since list is allColumns itself, this
                // shrinks the adapter's data as well.
                allColumns.remove(pinnedColumns.get(i));
            }
        }

    /**
     * 在默认栏目中根据名称查找栏目
     * @param name
     * @return
     */
    private Column findPinnedColumnByName(String name){
        // Name lookup over the header columns, used as the fallback in setColumnChosen; returns
        // null when there is no match.
        Column column = null;
        for(Column c: defaultColumns){
            if(name.equals(c.getColumnName())){
                column =c;
                return column;
            }
        }
        return null;
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case (R.id.btn_cancel_fqca):
			//取消的时候也需要保存。
	    	saving = true;
	    	markSaving();
	    	// Both buttons are disabled so that a second tap cannot start another save and launch.
	    	confirmButton.setEnabled(false);
	    	cancelButton.setEnabled(false);
			// Cancel keeps the lists from loading and only rebuilds them when no unchosen list was
			// loaded. Columns join chosenColumns only if no entry has the same columnId.
			if(unchosenColumns ==null || unchosenColumns.size() == 0){
				for(Column c: defaultColumns){
					//根据栏目的选中状态分类
					if(!c.isChosencolumn()){
						unchosenColumns.add(c);
					}else{
						boolean isuni = false;
						for(int i=0;i<chosenColumns.size();++i){
							
							if(c.getColumnId() == chosenColumns.get(i).getColumnId()){
								isuni = true;
							}
						}
						if(!isuni){
							chosenColumns.add(c);
						}
					}
				}
				for(Column c : allColumns){
					//根据栏目的选中状态分类
					if(!c.isChosencolumn()){
						unchosenColumns.add(c);//构造选中和未选中的列表。
					}else{
						boolean isuni = false;
						for(int i=0;i<chosenColumns.size();++i){
							if(c.getColumnId() == chosenColumns.get(i).getColumnId()){
								isuni = true;
							}
						}
						if(!isuni){
							chosenColumns.add(c);
						}
					}
				}
			}
    		/** JSON处理*/
    		String columnsJson = JsonUtils.columnsToJson(chosenColumns);
    		// Logs each chosen column before it is written.
    		for(int i=0;i<chosenColumns.size();i++){
    			Log.i(TAG, "column["+i+"]==="+String.valueOf(chosenColumns.get(i)));
    		}
    		boolean results = FileUtils.saveFile(context,columnCacheId+File.separator+"CustomColumn","chosenColumn",columnsJson.getBytes(), FileUtils.storageLocation);
    		Log.i(TAG, "AAA----results:"+results);
    		//保存未选中的
    		String unchosenJsonColumns = JsonUtils.columnsToJson(unchosenColumns);
    		boolean res = FileUtils.saveFile(context,columnCacheId+File.separator+"CustomColumn","unChosenColumn",unchosenJsonColumns.getBytes(), FileUtils.storageLocation);
    		Log.i("AAA", "AAA----unResults:"+res);
 			Intent intent = new Intent();
	    	// The start uses the application context; the ad extras are added only when the
	    	// incoming flag was true.
	    	intent.setClass(FirstQuickCustomizeActivity.this.getApplication().getApplicationContext(), HomeActivity.class);
	    	Bundle bundle=new Bundle();
	    	bundle.putBoolean("isFromGeTui", isFromGeTui);
	    	bundle.putString("getui_title", getui_title);
	    	bundle.putInt("theNewsID", theNewsID);
	    	if(isHasAdArticalContent){
	    		bundle.putBoolean("isHasAdArticalContent", isHasAdArticalContent);
	    		bundle.putString("AdArticalContent", AdArticalContent);
	    	}
	    	intent.putExtras(bundle);
	    	startActivity(intent);
	    	// finish() here leads to onDestroy, which sees saving set and writes nothing more.
	    	FirstQuickCustomizeActivity.this.finish();
	    	break;
		case (R.id.btn_confirm_fqca):
			saving = true;
			markSaving();
			confirmButton.setEnabled(false);
			cancelButton.setEnabled(false);
			// Confirm discards the loaded lists and rebuilds both from the chosen flags. The
			// header columns come first, so the chosen file lists the pinned columns before the
			// rest in list order.
			chosenColumns.clear();
			unchosenColumns.clear();
			//先处理默认栏目
			for(Column c: defaultColumns){
				//根据栏目的选中状态分类
				if(c.isChosencolumn()){
					chosenColumns.add(c);
				}else{
					unchosenColumns.add(c);
				}
			}
			for(Column c : allColumns){
				//根据栏目的选中状态分类
				if(c.isChosencolumn()){
					chosenColumns.add(c);//构造选中和未选中的列表。
				}else{
					unchosenColumns.add(c);
				}
			}
	    		/** JSON处理*/
	    		String columnsJsonStr = JsonUtils.columnsToJson(chosenColumns);
	    		boolean resultsStr = FileUtils.saveFile(context,columnCacheId+File.separator+"CustomColumn","chosenColumn",columnsJsonStr.getBytes(), FileUtils.storageLocation);
	    		Log.i("AAA", "AAA----results:"+resultsStr);
	    		//保存未选中的
	    		String unchosenJsonColumnsStr = JsonUtils.columnsToJson(unchosenColumns);
	    		boolean resStr = FileUtils.saveFile(context,columnCacheId+File.separator+"CustomColumn","unChosenColumn",unchosenJsonColumnsStr.getBytes(), FileUtils.storageLocation);
	    		Log.i("AAA", "AAA----unResults:"+resStr);
							
	    		{
	    			// intent and bundle are the locals declared in the cancel case; a switch
	    			// shares one scope, so they are reassigned here instead of being declared
	    			// again.
	    			intent = new Intent();
	    			intent.setClass(FirstQuickCustomizeActivity.this.getApplication().getApplicationContext(), HomeActivity.class);
	    			bundle=new Bundle();
	    			bundle.putBoolean("isFromGeTui", isFromGeTui);
			    	bundle.putString("getui_title", getui_title);
			    	bundle.putInt("theNewsID", theNewsID);
			    	if(isHasAdArticalContent){
			    		bundle.putBoolean("isHasAdArticalContent", isHasAdArticalContent);
			    		bundle.putString("AdArticalContent", AdArticalContent);
			    	}
	    			intent.putExtras(bundle);
	    			startActivity(intent);
	    			FirstQuickCustomizeActivity.this.finish();
	    		}
	    	break;
		}
	}
	
	private class ColumnLoadTask extends AsyncTask<Void, Void, ArrayList<Column>>{

	@Override
	protected ArrayList<Column> doInBackground(Void... params) {
		//获取在线的栏目和已选的栏目
		ReaderHelper.fetchColumns(context, app.backupAddress, BaseApp.counter, columnCacheId, 0);
		 allColumns = ReaderHelper.loadCachedColumns(context, BaseApp.counter, columnCacheId);
		 chosenColumns = ReaderHelper.loadChosenColumns(context,columnCacheId);
		 // Marks a column chosen when its name matches one in the saved chosen list; matching is
		 // by name, not by id.
		 for(Column columntemp : allColumns){//对所有的栏目逐一判断状态
 			Log.i("AAA", "AAAAA--columntemp--"+columntemp.getColumnName());
 			//如果他没有在已选的栏目列表中，说明是新增的栏目，而且是首次进入，那么默认也是选中栏目
 			if(chosenColumns!= null && chosenColumns.size()>0){
 				for(Column chosencoumnitem : chosenColumns){
 					//把加载下来的通过名字比对。相同的话，标记他为选中状态
 					if(columntemp.getColumnName().equals(chosencoumnitem.getColumnName())){
 						columntemp.setChosenColumn(true);
 					}
 				}
 			}
 			//首次运行时所有栏目默认选中
 			if(isRunFirst){
	 			Log.i("AAA", "AAAAA--setChosenColumn--"+columntemp.isChosencolumn());
	 			columntemp.setChosenColumn(true);
 			}
 		}
		 // commit() writes synchronously, which is acceptable on this background thread, so the
		 // next launch skips the first-run marking.
		 if(isRunFirst){
			 SharedPreferences.Editor editor = prefs.edit();  
			 editor.putBoolean("isRunFirst", false);
			 editor.commit();
		 }
		 
		for(int i=0;i<allColumns.size();i++){
			//首页默认加入已选列表
			if(allColumns.get(i).getColumnName().equals(defaultColumnName)){
				// Adds the default column to the chosen list unless it is already there; contains
				// matches with Column's equals.
				if(!chosenColumns.contains(allColumns.get(i))){
					chosenColumns.add(allColumns.get(i));
				}
			}
		}
		 // Loaded last; cancel and saveWhenDestroy rebuild it only when this returns an empty
		 // list.
		 unchosenColumns = ReaderHelper.loadUnchosenColumns(context, columnCacheId);
		return allColumns;
	}

	@Override
	protected void onPostExecute(ArrayList<Column> result) {
		// The header and rows are built only for a non-empty result, but the buttons are enabled
		// in every case, so the user can always leave.
		if(result != null && result.size()>0){
			pinLeadingColumns(result);
			addHeaderRows(defaultColumns);
			listView.setAdapter(new ColumnAdapter(context,result));
		}

		confirmButton.setEnabled(true);
		cancelButton.setEnabled(true);
		progressBar.setVisibility(View.GONE);
	}


	@Override
	protected void onPreExecute() {
		// The buttons stay disabled while loading, so no save can run on half-loaded lists.
		progressBar.setVisibility(View.VISIBLE);
		confirmButton.setEnabled(false);
		cancelButton.setEnabled(false);
	}
}
	
	
	/**
	 * Each list row holds five column tags; getCount counts rows, not columns.
	 */
	private class ColumnAdapter extends BaseAdapter{
		
		/**
		 * Reused scratch list that getView refills with the current row's five tag views.
		 */
		private ArrayList<TextView> tagViews = new ArrayList<>();
		private ArrayList<Column> columns;
		private Context context;

		public ColumnAdapter(Context context, ArrayList<Column> list){
			super();
			this.context = context;
			this.columns = list;
		}

		@Override
		public int getCount() {
			// Rounds up to whole rows and records the partial-row size as a side effect. For
			// example, 12 columns give 3 rows and lastRowRemainder = |10 - 12| = 2.
			int counter = 0;
			if(columns.size()%5!=0){
				counter = columns.size()/5+1;
				if(counter*5>columns.size() || counter*5<columns.size()){
					lastRowRemainder = Math.abs((counter-1)*5-columns.size());
				}
			}else{
				counter = columns.size()/5;
			}
			return counter;
		}

		@Override
		public Object getItem(int position) {
			return columns.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; every row reports 0.
			return 0;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TagViewHolder holder;
			// A partial last row is always inflated fresh, so its unfilled slots start from the
			// layout's state instead of text left over from a recycled full row.
			if(convertView == null || (position == getCount()-1 && lastRowRemainder>0)){
				convertView = (View) LayoutInflater.from(context).inflate(R.layout.first_quick_customize_two_view,parent,false);
				holder = new TagViewHolder();
				holder.tagView1 =(TextView)convertView.findViewById(R.id.first_aca_txt_tag1);
				holder.tagView2 =(TextView)convertView.findViewById(R.id.first_aca_txt_tag2);
				holder.tagView3 =(TextView)convertView.findViewById(R.id.first_aca_txt_tag3);
				holder.tagView4 =(TextView)convertView.findViewById(R.id.first_aca_txt_tag4);
				holder.tagView5 =(TextView)convertView.findViewById(R.id.first_aca_txt_tag5);

				convertView.setTag(holder);
			}else{
				holder = (TagViewHolder)convertView.getTag();
			}

			tagViews.clear();
			tagViews.add(holder.tagView1);
			tagViews.add(holder.tagView2);
			tagViews.add(holder.tagView3);
			tagViews.add(holder.tagView4);
			tagViews.add(holder.tagView5);

			// columnIndex belongs to the activity and is set from the position, so each row shows
			// the columns from position * 5 onwards. After the last column, the check skips filling.
			columnIndex = position*5;
			// Reset on every bind, so only the last row ever uses fewer than five slots.
			columnsPerRow = 5;
			if(columnIndex<=columns.size()-1){
				if(position == getCount()-1){
					if(lastRowRemainder>0){
						// columnsPerRow becomes the remainder on the last row; other rows use five.
						columnsPerRow = lastRowRemainder;
					}
				}
				for(int i=0;i<columnsPerRow;i++){
					if(columnIndex<=columns.size()-1){
						tagViews.get(i).setText(columns.get(columnIndex).getColumnName());
						// Row colours repeat every four rows: positions 0, 1, 2 and 3 mod 4 give
						// yellow, purple, green and blue, so position 5 is purple. Only on yellow
						// rows is the default column forced chosen and restyled blue.
						if(position%4==0){
							styleTag(tagViews.get(i),TagView.yellow,columns.get(columnIndex).isChosencolumn());
							 if(columns.get(columnIndex).getColumnName().equals(defaultColumnName)){
				 				 columns.get(columnIndex).setChosenColumn(true);
				                 styleTag(tagViews.get(i),TagView.blue,true);
					 		 }
						}else if(position-1>=0 && ((position-1)%4==0)){
							styleTag(tagViews.get(i),TagView.purple,columns.get(columnIndex).isChosencolumn());
						}else if(position-2>=0 && ((position-2)%4==0)){
							styleTag(tagViews.get(i),TagView.green,columns.get(columnIndex).isChosencolumn());
						}else if(position-3>=0 && ((position-3)%4==0)){
							        styleTag(tagViews.get(i),TagView.blue,columns.get(columnIndex).isChosencolumn());
						}
					}
					columnIndex++;
				}
			}

			// Listeners are set again on every bind, so a recycled row's tags act on whatever
			// column text they now show.
			holder.tagView1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView currentTagView = (TextView)v;
					
					String textStr = currentTagView.getText().toString();
					// Every slot refuses to deselect the default column and shows a toast
					// instead.
					if(!textStr.equals(defaultColumnName)){
						toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
						setColumnChosen(textStr,v.isSelected());
					}else{
						ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
					}
				}
			});
			holder.tagView2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView currentTagView = (TextView)v;
					String textStr = currentTagView.getText().toString();
					if(textStr.equals(defaultColumnName)){
						ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
						return;
					}
					toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
					setColumnChosen(textStr,v.isSelected());
				}
			});
			holder.tagView3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView currentTagView = (TextView)v;
					String textStr = currentTagView.getText().toString();
					if(textStr.equals(defaultColumnName)){
						ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
						return;
					}
					toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
					setColumnChosen(textStr,v.isSelected());
				}
			});
			holder.tagView4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView currentTagView = (TextView)v;
					String textStr = currentTagView.getText().toString();
					if(textStr.equals(defaultColumnName)){
						ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
						return;
					}
					toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
					setColumnChosen(textStr,v.isSelected());
				}
			});
			holder.tagView5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView currentTagView = (TextView)v;
					String textStr = currentTagView.getText().toString();
					if(textStr.equals(defaultColumnName)){
						ToastUtils.showTextToast(context,"此栏目是默认栏目不能取消");
						return;
					}
					toggleTagStyle(currentTagView,(TagView) v.getTag(),v.isSelected());
					setColumnChosen(textStr,v.isSelected());
				}
			});
			// Together with isEnabled returning false, this keeps the row itself from taking
			// clicks; only the tag views respond.
			convertView.setEnabled(false);
			return convertView;
		}

		/**
		 * Caches the five slot views on the row view, so recycled rows skip findViewById.
		 */
		class TagViewHolder{
			TextView tagView1;
			TextView tagView2;
			TextView tagView3;
			TextView tagView4;
			TextView tagView5;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
	}
    
    private void markSaving(){
    	
    }
    
	long lastInstalledTime = 0;
	
	  
}
