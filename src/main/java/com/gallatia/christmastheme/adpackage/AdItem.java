/*
 * Holds one ad as LoadAdsTask parses it from the service reply. View and click counts are decimal
 * strings starting at "0" that the listeners parse, increment and write back, and that
 * collectAdStats joins for upload.
 */
package com.gallatia.christmastheme.adpackage;

public class AdItem
{
	String adId;
	String description;
	String imageUrl,link;

	/**
	 * Must stay parseable by Integer.parseInt, because AdClickListener, PageChangeListener and
	 * collectAdStats all parse it.
	 */
	String clickCount = "0";
	String viewCount = "0";
	

	public String getClickCount()
	{
		return clickCount;
	}

	public void setClickCount(String clickCount)
	{
		this.clickCount = clickCount;
	}

	public String getViewCount()
	{
		return viewCount;
	}

	public void setViewCount(String viewCount)
	{
		this.viewCount = viewCount;
	}


	public String getAdId()
	{
		return adId;
	}

	public void setAdId(String adId)
	{
		this.adId = adId;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public String getLink()
	{
		return link;
	}

	public void setLink(String link)
	{
		this.link = link;
	}


}
