package app.videolist;

import java.io.Serializable;

/**
 * liked is the only field with no annotation, so it has no key mapping.
 */
public class VideoItem implements Serializable
{
	@c.e.b.z.b_2( "thumbnail_original" )
	public String thumbnail;

	@c.e.b.z.b_2( "original" )
	public String videoUrl;

	@c.e.b.z.b_2( "user" )
	public String userName;

	@c.e.b.z.b_2( "userimage" )
	public String userImage;

	public boolean liked;
}
