/*
 * Holds one video's data: Gson fills the four strings from the annotated JSON keys, and the list
 * fragments set liked from saved favourites.
 */
package app.videolist;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoItem implements Serializable
{
	@SerializedName( "thumbnail_original" )
	public String thumbnail;

	@SerializedName( "original" )
	public String videoUrl;

	@SerializedName( "user" )
	public String userName;

	@SerializedName( "userimage" )
	public String userImage;

	public boolean liked;
}
