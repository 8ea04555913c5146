/*
 * Caches class-path resource URLs and Swing image icons behind static methods that share one
 * lazily created instance. URL lookups are keyed by path, and that cache is emptied whenever the
 * default locale changes; icons are keyed by URL text plus description in a weak-keyed map.
 */
package images;

import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

/**
 * <p>Title: Images helper</p>
 * <p>Description: Provides shared access to URLs and ImageIcons.</p>
 */
public class ImagesHelper {
    
    /**
     * Locale the URL cache was filled under, checked on every resource lookup.
     */
    private Locale locale              = Locale.getDefault();
    private HashMap urlCache           = new HashMap();
    private WeakHashMap imageCache     = new WeakHashMap();
    private static ImagesHelper singleton;
    
    
    public static URL getResource(String path) {
        return getSingleton().getInternalResource(path);
    }
    
    
    public static ImageIcon getImageIcon(URL url, String description) {
        return getSingleton().getInternalImageIcon(url, description);
    }
    
    
    public static ImageIcon getImageIcon(URL url) {
        return getSingleton().getInternalImageIcon(url, null);
    }
    
    
    private static ImagesHelper getSingleton() {
        if (singleton == null) singleton = new ImagesHelper();
        return singleton;
    }
    
    
    private ImagesHelper() {
    }
    
    
    private URL getInternalResource(String path) {
        if(!Locale.getDefault().equals(locale)) {
            urlCache.clear();
            locale = Locale.getDefault();
        }
        URL url = (URL)urlCache.get(path);
        if(url == null) {
            url = getClass().getResource(path);
            // A missing resource stores null, which reads as a miss, so later calls look it up
            // again.
            urlCache.put(path, url);
        }
        return url;
    }
    
    
    private ImageIcon getInternalImageIcon(URL url, String description) {
        // A null description appends the text "null", so "file:/a.png" becomes the key
        // "file:/a.pngnull".
        String key = new StringBuffer().append(url.toString()).append(description).toString();
        ImageIcon icon = (ImageIcon)imageCache.get(key);
        if(icon == null) {
            icon = new ImageIcon(url, description);
            imageCache.put(key, icon);
        }
        return icon;
    }
    
}
