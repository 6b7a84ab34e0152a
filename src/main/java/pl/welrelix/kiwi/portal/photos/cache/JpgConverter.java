package pl.welrelix.kiwi.portal.photos.cache;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JPG converter class for converting photos downloaded from kiwi app to
 * thumbnails
 * 
 * 
 */
public class JpgConverter {

	static private Log log = LogFactory.getLog(JpgConverter.class);

	/**
	 * Creates thumbnail (*_tmb) from kiwi app photo file (in output folder).
	 * 
	 * @param originalFile
	 *            Photo file
	 * @param outputFile
	 *            Target thmbnail file
	 * @param width
	 *            Thumbnail width
	 * @throws IOException
	 * 
	 */
	public static void convert(File originalFile, File outputFile, int width) throws IOException {

		// Scales the image to the given width and keeps the aspect ratio. For example, a 4000x3000
		// image at width 600 gives a 600x450 thumbnail.
		BufferedImage originalImg = null, result = null;
		Dimension resizeRes = null;

		originalImg = ImageIO.read(originalFile);
		// ImageIO.read returns null for unreadable formats. In that case no output file is written
		// and nothing is thrown.
		if (originalImg != null) {
			// Integer division truncates the height. A very wide image can give a height of 0, and
			// the BufferedImage constructor then throws.
			int newHeight = (width * originalImg.getHeight()) / originalImg.getWidth();

			resizeRes = new Dimension(width, newHeight);

			// The source type is reused, except TYPE_CUSTOM (0), which this constructor does not
			// take; such images are drawn into RGB.
			result = new BufferedImage(width, newHeight, originalImg.getType() == BufferedImage.TYPE_CUSTOM
					? BufferedImage.TYPE_INT_RGB : originalImg.getType());
			Graphics2D g2d = result.createGraphics();

			double xScale = (double) resizeRes.width / originalImg.getWidth();
			double yScale = (double) resizeRes.height / originalImg.getHeight();

			// Always 0, because the target size is the same as the resize size. The translation
			// only matters if the two ever differ.
			double x = (width - resizeRes.width) / 2.0;
			double y = (newHeight - resizeRes.height) / 2.0;

			AffineTransform at = AffineTransform.getTranslateInstance(x, y);
			at.scale(xScale, yScale);

			g2d.drawRenderedImage(originalImg, at);
			g2d.dispose();

			ImageIO.write(result, "jpg", outputFile);
		}
	}

	/**
	 * Creates bytecode for thumbnail (*_tmb) from kiwi app photo.
	 * 
	 * @param originalFile
	 *            Original image byte[]
	 * @param width
	 *            Thumbnail width
	 * @return thumbnail bytes, or null when the image could not be read
	 * @throws IOException
	 * 
	 */
	public static byte[] convert(byte[] originalFile, int width) throws IOException {

		// The same scaling as the file version, done in memory. It returns null when the bytes
		// cannot be decoded.
		BufferedImage originalImg = null, result = null;
		byte[] resultArray = null;
		Dimension resizeRes = null;

		ByteArrayInputStream input = new ByteArrayInputStream(originalFile);
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		try {
			originalImg = ImageIO.read(input);

			if (originalImg != null) {
				log.debug("Gor original img, height: " + originalImg.getHeight() + ", width: "
						+ originalImg.getWidth() + ", type: " + originalImg.getType());
				int newHeight = (width * originalImg.getHeight()) / originalImg.getWidth();

				resizeRes = new Dimension(width, newHeight);

				log.debug("Creating img for parameters: width: " + width + " newHeight: " + newHeight + " type: "
						+ originalImg.getType());
				result = new BufferedImage(width, newHeight, originalImg.getType() == BufferedImage.TYPE_CUSTOM
						? BufferedImage.TYPE_INT_RGB : originalImg.getType());
				Graphics2D g2d = result.createGraphics();

				double xScale = (double) resizeRes.width / originalImg.getWidth();
				double yScale = (double) resizeRes.height / originalImg.getHeight();

				double x = (width - resizeRes.width) / 2.0;
				double y = (newHeight - resizeRes.height) / 2.0;

				AffineTransform at = AffineTransform.getTranslateInstance(x, y);
				at.scale(xScale, yScale);

				g2d.drawRenderedImage(originalImg, at);
				g2d.dispose();

				ImageIO.write(result, "jpg", output);
				resultArray = output.toByteArray();
			}
		} finally {
			// Closing the output does nothing useful for a byte array stream, but it keeps the
			// stream handling uniform.
			output.close();
		}
		return resultArray;
	}

}
