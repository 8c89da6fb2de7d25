/*
 * A ListView that appends a load-more footer and asks for the next page when the footer is tapped,
 * or when scrolling stops with the last rows visible. PageInfo tracks the page number and its item
 * range. The caller reports the outcome through result, resultTotal or netFailed, and these reset
 * the footer state. A request starts only while the footer is in STATE_DEFAULT, so a second
 * request cannot begin until the first is reported.
 */
package com.norlalix.app.biz.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bazzarstar.apps.ui.view.LoadMoreLayout;

public class MoreLayoutListView extends ListView {

	//上拉加载更多
	private LoadMoreLayout mLoadMoreLayout;
	/**
	 * The internal listener is the only one passed to the superclass; a caller's listener goes
	 * into `myOnScrollListener` and is called first on every event.
	 */
	private AbsListView.OnScrollListener loadMoreOnScrollListener; // 加载更多
	private AbsListView.OnScrollListener myOnScrollListener; 
	private OnLoadMoreListener onLoadMoreListener; // 加载更多监听
	//翻页信息
	private PageInfo pageInfo;
	
	public MoreLayoutListView(Context context) {
		super(context);
		initViewAndListener();
	}

	public MoreLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewAndListener();
	}

	public MoreLayoutListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViewAndListener();
	}
	
	private void initViewAndListener(){
		initMoreLayout();
		setOnScrollListener(getReachBottomScrollListener());
	}
	
	private void initMoreLayout(){
		mLoadMoreLayout = new LoadMoreLayout(getContext());
		mLoadMoreLayout.showDivider(false);
		mLoadMoreLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickOrPullUpGetMore();
			}
		});
		
		// The footer is added only if no footer exists yet, so the load-more row stays the single
		// footer.
		if (mLoadMoreLayout != null && this.getFooterViewsCount() == 0) {
            this.addFooterView(mLoadMoreLayout);
        }
		
		pageInfo = new PageInfo();
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l){
		if(l == loadMoreOnScrollListener){
			super.setOnScrollListener(l);
		}else{
			myOnScrollListener = l;
		}
	}
	
	/**
	 * 上拉加载更多
	 */
	private void clickOrPullUpGetMore(){
		// Switching to STATE_LOADING first blocks repeat taps and scroll stops until a result or
		// failure resets the footer.
		if (onLoadMoreListener != null && mLoadMoreLayout.getState() ==LoadMoreLayout.State.STATE_DEFAULT){
			mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_LOADING);
			// The page advances before the range is read; e.g. from page 1 with 10 per page, the
			// listener gets page 2, start 10, end 20.
			pageInfo.nextPageRequest();
			onLoadMoreListener.onLoadMore(pageInfo.nextPageNum(),pageInfo.nextPageStart(),pageInfo.nextPageEnd());
		}
	}
	
	/**内部监听器*/
	private AbsListView.OnScrollListener getReachBottomScrollListener(){
        loadMoreOnScrollListener = new AbsListView.OnScrollListener() {
            private boolean isLastItemVisible;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            	if(myOnScrollListener != null ){
            		myOnScrollListener.onScrollStateChanged(view, scrollState);
            	}
                //滑动停止，就是手指松开并且屏幕不在滑动了
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // Loading is triggered only once scrolling is idle, not during a fling, and
                    // only if the last onScroll saw the bottom.
                    if (isLastItemVisible) {
                    	//上拉事件执行到这里
                    	clickOrPullUpGetMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(myOnScrollListener != null ){
                	myOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            	}
                //判断最后一个条目是否可见
                if (null != mLoadMoreLayout) {
                	judgeLastItemVisible(firstVisibleItem,visibleItemCount,totalItemCount);
                }
            }
            
            private void judgeLastItemVisible(int firstVisibleItem,int visibleItemCount,int totalItemCount){
            	// The footer counts as an item, so for 20 rows plus the footer (21 total), first
            	// 11 and 9 visible gives 20 >= 20, which is true.
            	isLastItemVisible = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount - 1;
            }
            
        };
        return loadMoreOnScrollListener;
    }
	
    /***
     * 设置滑到底部回调
     *
     * @param listener 
     */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * 上拉加载更多
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int page,int pageStart,int pageEnd);
    }
    
    //////////////////翻页/////////////////////////////////////////////////////////////
    /**
     * 设置每页联网条目数
     */
    public void setNumPerpage(int numPerpage){
    	 pageInfo.setNumPerpage(numPerpage);
    }
    
    /**
     * 获取当前完成的页码
     */
    public int getCurrentPageNum(){
    	return pageInfo.getCurrentPageNum();
    }
    
    /**
     * 获取总共条目数
     */
    public void getCurrentTotalNum(){
    	pageInfo.getCurrentTotalNum();
    }
    
    
    /**
     * Back to page 1 with the footer re-enabled; call this before reloading from the start.
     */
    public void refreshPage(){
    	mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
    	 pageInfo.resetPage ();
    }
    
    /**
     * 请求联网失败后，把pageNum 减一
     */
    public void netFailed() {
    	// Undoes the page increment made when the request started, so the next attempt asks for
    	// the same page.
    	mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
    	pageInfo.nextPageFaield();
    }
    
    /**
     * 更新完成度
     * 
     * @param resultNum
     */
    public void result(int resultNum) {
    	// Fewer rows than a page (e.g. 7 of 10) or zero rows means the end was reached; a zero
    	// result also steps the page number back.
    	if(pageInfo.isComplete(resultNum)){
    		mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_NO_DATA);
    	}else{
    		mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
    	}
    }
    
    /**
     * @param pReqLastCount 本次返回条目数
     * @param pLastCount 总共记录数量
     */
    public void resultTotal(int pReqLastCount,int pLastCount){
    	// Compares the rows loaded so far, (page - 1) * perPage + returned, with the server total;
    	// e.g. page 3, 10 per page and 4 returned gives 24, which is enough for a total of 24.
    	if(pageInfo.isCompleteTotal(pReqLastCount, pLastCount)){
    		mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_NO_DATA);
    	}else{
    		mLoadMoreLayout.setState(LoadMoreLayout.State.STATE_DEFAULT);
    	}
    }

}
