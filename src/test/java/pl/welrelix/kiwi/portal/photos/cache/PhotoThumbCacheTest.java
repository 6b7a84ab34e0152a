/*
 * Serves a generated JPEG and a plain-text reply from a local HTTP server. The tests check that
 * PhotoThumbCache downloads the photo once, writes a thumbnail under the temporary photo.root.url
 * folder and keeps returning its URL. They also check that a reply which is not an image yields
 * null and leaves nothing cached. The last test calls JpgConverter directly with a PNG whose
 * decoded type is custom.
 */
package pl.welrelix.kiwi.portal.photos.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * A photo served from localhost gets a 600 px wide JPEG thumbnail under photo.root.url.
 */
public class PhotoThumbCacheTest {

	private static HttpServer server;
	private static File root;
	/**
	 * Counts only requests to the "/" context; HttpServer sends /text/ paths to the longer
	 * matching context, so the text test never changes this count, whatever order the tests run
	 * in.
	 */
	private static final AtomicInteger requests = new AtomicInteger();

	@BeforeClass
	public static void serve() throws Exception {
		root = Files.createTempDirectory("photos").toFile();
		System.setProperty("photo.root.url", root.getAbsolutePath() + "/");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The source is 1200 x 800, so a thumbnail 600 wide keeps the ratio at 600 x 800 / 1200 =
		// 400 high.
		ImageIO.write(new BufferedImage(1200, 800, BufferedImage.TYPE_3BYTE_BGR), "jpg", jpeg);
		final byte[] photo = jpeg.toByteArray();
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, photo.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(photo);
			}
		});
		server.createContext("/text/", exchange -> {
			byte[] text = "this is not a picture".getBytes();
			exchange.sendResponseHeaders(200, text.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(text);
			}
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void createsThumbnailOnceThenFindsIt() throws Exception {
		// 1433156880000 ms is 2015-06-01 (UTC), which names the folder of the thumbnail
		String photoUrl = "http://localhost:" + server.getAddress().getPort() + "/img/1433156880000.jpg";
		// No thumbnail exists before the first call.
		assertNull(PhotoUtil.getSavedThumbnailUrl(photoUrl));

		String thumbUrl = PhotoThumbCache.getInstance().getOrCreateThumbnailUrl(photoUrl);
		assertTrue(thumbUrl, thumbUrl.startsWith(PhotoThumbCache.PHOTOS_URL_BASE + "2015/06/01/"));
		assertTrue(thumbUrl.endsWith("/1433156880000_tmb.JPG"));
		// The part of the URL after PHOTOS_URL_BASE is a path relative to photo.root.url, which
		// here is the temporary folder.
		File thumb = new File(root, thumbUrl.substring(PhotoThumbCache.PHOTOS_URL_BASE.length()));
		BufferedImage image = ImageIO.read(thumb);
		assertEquals(600, image.getWidth());
		assertEquals(400, image.getHeight());

		assertEquals(thumbUrl, PhotoThumbCache.getInstance().getOrCreateThumbnailUrl(photoUrl));
		assertEquals(thumbUrl, PhotoUtil.getSavedThumbnailUrl(photoUrl));
		// Both lookups after creation are answered without a second download.
		assertEquals(1, requests.get());
	}

	@Test
	public void noPictureGivesNullAndLeavesNoFile() {
		String photoUrl = "http://localhost:" + server.getAddress().getPort() + "/text/1433157600000.jpg";
		assertNull(PhotoThumbCache.getInstance().getOrCreateThumbnailUrl(photoUrl));
		// A failed conversion is not remembered: the second call tries again and still gives null,
		// and no cache entry or saved file remains.
		assertNull(PhotoThumbCache.getInstance().getOrCreateThumbnailUrl(photoUrl));
		assertNull(PhotoUtil.getSavedThumbnailUrl(photoUrl));
		assertFalse(PhotoThumbCache.getInstance().getCacheMap().containsKey(photoUrl));
	}

	@Test
	public void photoOfCustomImageTypeGetsAThumbnail() throws Exception {
		// grey with alpha: ImageIO decodes it as BufferedImage.TYPE_CUSTOM
		ColorModel grey = new ComponentColorModel(ColorSpace.getInstance(ColorSpace.CS_GRAY), true, false,
				Transparency.TRANSLUCENT, DataBuffer.TYPE_BYTE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The raster is 1200 x 800 and is converted to width 600, so 400 is the expected height.
		ImageIO.write(new BufferedImage(grey, grey.createCompatibleWritableRaster(1200, 800), false, null), "png", png);
		byte[] thumb = JpgConverter.convert(png.toByteArray(), 600);
		assertEquals(400, ImageIO.read(new ByteArrayInputStream(thumb)).getHeight());
	}
}
