package com.norlalix.app.biz.main.view;

/**
 * 
 * 翻页信息
 */
public class PageInfo {
	public static final int DEFAULT_PAGE_NUM =10; //10条每页
	/** 每页显示条目数*/
	private int numPerpage;
	/** 当前页码*/
	private int currentPageNum ;
	/** 当前总共条目数*/
	private int currentTotalNum;
	
	
	
	/**
	 * 获取总共已经加载完成的条目数
	 * @return
	 */
	int getCurrentTotalNum(){
		 return currentTotalNum;
	}
	
	/**
	 * 是否完成
	 * pReqLastCount 0 全部加载完
	 */
	boolean isComplete(int pReqLastCount){
		//返回0或者实际返回小于每页数的条目，就表明加载完全部了
		 if(pReqLastCount == 0 || pReqLastCount < numPerpage){
			// The total is counted on the page just asked for, before an empty page is undone.
			getCurrentTotal(pReqLastCount);
			 if(pReqLastCount == 0){
				 // An empty page undoes the increment made by nextPageRequest.
				 currentPageNum--; //0条的话，不用+1
			 }
			return true;
		 }else{//返回的条目已达到每页条目数，可能还有更多
			getCurrentTotal(pReqLastCount);
			return false;
		 }
	}
	
	/**
	 * @param pReqLastCount 本次返回条目数
	 * @param pLastCount 总共记录数量
	 */
	boolean isCompleteTotal(int pReqLastCount,int pLastCount){
		 int allHase = getCurrentTotal(pReqLastCount);
		 return	allHase >=pLastCount;
	}
	
	int getCurrentTotal(int pReqLastCount){
		// Every earlier page is assumed to be full. Example: page 3 with 10 per page and 4
		// returned gives 24.
		currentTotalNum = (currentPageNum - 1)*numPerpage + pReqLastCount;
		return currentTotalNum;
	}
	
	void setNumPerpage(int pNumPerpage){
		 numPerpage = pNumPerpage;
	 }
	
	PageInfo(){
		resetPage ();
		numPerpage = DEFAULT_PAGE_NUM;
		currentTotalNum = 0;
	}
	
	void resetPage(){
		currentPageNum =1;
		currentTotalNum =0;
	}
	
	void nextPageRequest()
	{
		currentPageNum++;
	}
	
	/**
	 * 请求联网失败后，把pageNum 减一
	 */
	void nextPageFaield() {
		currentPageNum--;
	}
	
	int getCurrentPageNum(){
		return currentPageNum;
	}
	
	/**
	 * 起始编号从0开始
	 */
	int nextPageStart(){
		// Example: page 2 with 10 per page gives 10 here and 20 from nextPageEnd.
		return (currentPageNum-1) * numPerpage;
	}
	
	int nextPageEnd(){
		return currentPageNum * numPerpage;
	}
	
	
	int nextPageNum(){
		return currentPageNum;
	}
}
