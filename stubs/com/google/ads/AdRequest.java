package com.google.ads;

/**
 * Stand-in for the ad SDK's AdRequest: no ad service is reached here.
 */
public class AdRequest
{
	public AdRequest()
	{
	}
}
