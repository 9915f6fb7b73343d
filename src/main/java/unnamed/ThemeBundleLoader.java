/*
 * Gathers the data for one theme into ThemeData: gyro values, depth and flags from a RenderObject,
 * plus three frames and three masks read as raw bytes. fromObjects builds each file path from
 * realThemeFile with a replace call and loads it through readFileBytes. Any throwable during this
 * is printed and swallowed. Because of that, the returned object may be only partly filled: fields
 * set before the failure keep their values, and the rest keep their defaults.
 */
package unnamed;

import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.RenderObject;
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.objects.ThemesListObject;

import java.io.File;
import java.io.FileInputStream;

public class ThemeBundleLoader {
    public static class ThemeData {
        public boolean original;
        public boolean mbEnabled;
        public String themeFile;
        public boolean fmEnabled;
        public int depth;
        public float[] gyro;
        /**
         * Each array has exactly three slots, so frame and mask indexes run from 0 to 2; any other
         * index throws.
         */
        public final byte[][] frames = new byte[3][];
        public final byte[][] masks = new byte[3][];

        /**
         * The loader argument is ignored; this builds the same empty object as the no-argument
         * constructor.
         */
        public ThemeData(ThemeBundleLoader loader) {}

        public ThemeData() {}

        public static ThemeData fromObjects(RenderObject renderObject, ThemesListObject themesListObject) {
            byte[] frame0 = null, frame1 = null, frame2 = null;
            byte[] mask0 = null, mask1 = null, mask2 = null;

            ThemeData themeData = new ThemeData();
            try {
                // Cloning keeps later changes to renderObject.gyro out of this object; a null gyro
                // throws here, leaving every other field unset.
                themeData.setGyro(renderObject.gyro.clone());
                themeData.setFmEnabled(renderObject.fm);
                themeData.setMbEnabled(renderObject.mb);

                // readFileBytes catches its own errors, but a null realThemeFile throws in replace
                // and stops loading at this point.
                frame0 = readFileBytes(themesListObject.realThemeFile.replace(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));
                frame1 = readFileBytes(themesListObject.realThemeFile.replace(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));
                frame2 = readFileBytes(themesListObject.realThemeFile.replace(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));

                mask0 = readFileBytes(themesListObject.realThemeFile.replace(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));
                mask1 = readFileBytes(themesListObject.realThemeFile.replace(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));
                mask2 = readFileBytes(themesListObject.realThemeFile.replace(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("")));

                // These setters run only after all six reads, so a failure above leaves depth,
                // themeFile and every frame and mask unset.
                themeData.setOriginal(renderObject.original);
                themeData.setDepth(renderObject.depth);
                themeData.setThemeFile(themesListObject.realThemeFile);
                themeData.setFrame0(frame0);
                themeData.setFrame1(frame1);
                themeData.setFrame2(frame2);

                themeData.setMask0(mask0);
                themeData.setMask1(mask1);
                themeData.setMask2(mask2);
            } catch (
                    Throwable e) {
                e.printStackTrace();
            }
            return themeData;
        }

        // Returns null when the file does not exist or cannot be read
        public static byte[] readFileBytes(String path) {
            byte[] data = null;
            try {
                File file = new File(path);
                // A file that exists but is empty yields a zero-length array rather than null.
                if (file.exists()) {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    data = new byte[(int) file.length()];
                    fileInputStream.read(data);
                    fileInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        public float[] getGyro() {
            return gyro;
        }

        public void setGyro(float[] gyro) {
            this.gyro = gyro;
        }

        public void setOriginal(boolean original) {
            this.original = original;
        }

        public void setFmEnabled(boolean fmEnabled) {
            this.fmEnabled = fmEnabled;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }

        public void setThemeFile(String themeFile) {
            this.themeFile = themeFile;
        }

        /**
         * True only for a non-null array with at least one byte, so a missing file and an empty
         * file both count as absent.
         */
        public boolean hasFrame(int index) {
            return frames[index] != null && frames[index].length > 0;
        }

        public void setFrame0(byte[] data) {
            frames[0] = data;
        }

        public void setFrame1(byte[] data) {
            frames[1] = data;
        }

        public void setFrame2(byte[] data) {
            frames[2] = data;
        }

        public boolean hasMask(int index) {
            return masks[index] != null && masks[index].length > 0;
        }

        /**
         * Returns the stored array itself, which may be null.
         */
        public byte[] getFrame(int index) {
            return frames[index];
        }

        public byte[] getMask(int index) {
            return masks[index];
        }

        public void setMask0(byte[] data) {
            masks[0] = data;
        }

        public void setMask1(byte[] data) {
            masks[1] = data;
        }

        public void setMask2(byte[] data) {
            masks[2] = data;
        }

        public void setMbEnabled(boolean mbEnabled) {
            this.mbEnabled = mbEnabled;
        }
    }
}
