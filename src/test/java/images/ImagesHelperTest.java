/*
 * Tests that ImagesHelper resolves image names under the images resource path and returns the same
 * icon instance on a repeat lookup with the same URL and description.
 */
package images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ImagesHelperTest {

    @Test
    public void findsResourcesAndCachesIcons() {
        URL url = ImagesHelper.getResource("dot.png");
        assertTrue(String.valueOf(url), url.toString().endsWith("/images/dot.png"));
        // A name with no matching resource yields null instead of throwing.
        assertNull(ImagesHelper.getResource("missing.png"));

        ImageIcon icon = ImagesHelper.getImageIcon(url, "dot");
        assertEquals(MediaTracker.COMPLETE, icon.getImageLoadStatus());
        assertEquals(2, icon.getIconWidth());
        assertEquals("dot", icon.getDescription());
        assertSame(icon, ImagesHelper.getImageIcon(url, "dot"));
        // Without a description the lookup returns a different icon from the described one.
        assertNotSame(icon, ImagesHelper.getImageIcon(url));
    }
}
