package velnerel.lib;

import android.net.Uri;

/**
 * Takes the picture that openGallery chose or takePicture took.
 */
public interface MSUriReciever {
	/**
	 * Called only with a chosen or taken picture; a cancelled pick calls nothing.
	 */
	void onReceiveUri(Uri uri);
}
