/*
 * Sample pages for the stand-in news server, made on the spot: for an address the app asked for,
 * the file that answers it, in the folder NewsServer serves. A front page is a plain drawing (a
 * masthead, lines of text and a picture) in a colour of its own that its thumbnail shares; a
 * listing page of www.giornalone.it or giornali.it holds one such page's image.
 */
package news;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

public class SamplePages {

    /** Makes a file for every address that was answered with a 404. */
    public static void fill(File root, Map<String, Integer> asked) throws IOException {
        for (Map.Entry<String, Integer> entry : asked.entrySet()) {
            if (entry.getValue() == 404) {
                fill(root, entry.getKey());
            }
        }
    }

    /**
     * A listing page for a listing address, with its page and thumbnail; otherwise the image, and
     * for a thumbnail (".200.jpg", "_500.jpg") its full page too. An image whose file is there
     * already, such as a listing's page, is left as it was, so it keeps its thumbnail's colour.
     */
    public static void fill(File root, String address) throws IOException {
        URL url = new URL(address);
        String name = url.getPath().replaceAll("[^A-Za-z0-9]+", "-").replaceAll("^-|-$", "");
        if (url.getHost().equals("www.giornalone.it") && url.getPath().endsWith("/")) {
            write(root, address, "<html><body><div id=\"giornale\"><img src=\"/giornali/" + name + ".jpg\"></div></body></html>");
            image(root, "https://www.giornalone.it/giornali/" + name + ".jpg", name);
            image(root, "https://www.giornalone.it/thumbs/" + name + ".jpg", name);
        } else if (url.getHost().equals("giornali.it")) {
            write(root, address, "<html><body><img src=\"/img/prime-pagine/" + name + ".jpg\"></body></html>");
            image(root, "https://giornali.it/img/prime-pagine/" + name + ".jpg", name);
        } else if (!place(root, address).exists()) {
            String page = address.replace(".200.jpg", ".jpg").replace("_500.jpg", ".jpg");
            image(root, address, page);
            image(root, page, page);
        }
    }

    /** Writes a page of text at the place that answers the address. */
    public static void write(File root, String address, String text) throws IOException {
        Files.write(place(root, address).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Draws a front page in the colour that the key gives and writes it as a PNG. */
    public static void image(File root, String address, String key) throws IOException {
        Color colour = Color.getHSBColor((key.hashCode() & 0xffff) / 65536f, 0.7f, 0.8f);
        BufferedImage page = new BufferedImage(300, 450, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 450);
        g.setColor(colour);
        g.fillRect(0, 0, 300, 60);
        g.fillRect(20, 150, 260, 150);
        g.setColor(Color.GRAY);
        for (int y = 80; y < 440; y += 16) {
            if (y < 140 || y > 310) {
                g.fillRect(20, y, 260, 6);
            }
        }
        g.dispose();
        // The bytes are PNG whatever the address's suffix, where the sites' ".jpg" files are JPEG;
        // BitmapFactory reads the format from the bytes, so the app still shows it.
        ImageIO.write(page, "png", place(root, address));
    }

    private static File place(File root, String address) throws IOException {
        URL url = new URL(address);
        String path = url.getPath().endsWith("/") ? url.getPath() + "index" : url.getPath();
        File file = new File(new File(root, url.getHost()), path);
        file.getParentFile().mkdirs();
        return file;
    }
}
