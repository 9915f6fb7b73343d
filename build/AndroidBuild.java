/*
 * Prepares an Android app for a build that runs on the JVM. It copies the app's sources minus an
 * exclusion list, unpacks the resolved AARs into a class folder and a resource folder, patches
 * ARouter's route registration into bytecode, and runs aapt to make R classes and a resource APK.
 * main runs the steps in a fixed order, and the {package, res dir, R.txt} list from the AAR step
 * feeds aapt. Steps and successive builds share state only through files under the target
 * directory. aars.stamp and aar-classes.txt let a rerun skip unpacking when the AAR set is
 * unchanged.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import org.objectweb.asm.*;

/**
 * The Android side of the Maven build, run by exec-maven-plugin in generate-sources:
 * 1. copies src/main/java, less the files named in build/excluded.txt, to target/app-src (the source root);
 * 2. unpacks each AAR that Maven resolved (target/aars): classes.jar and libs/*.jar into target/classes,
 *    res/ into target/aar-res (rewritten where Debian's aapt v1 refuses aapt2-only syntax);
 * 3. runs aapt: R for the app and its --extra-packages, the R of each library from its own R.txt,
 *    and target/resources.ap_, the resource APK that Robolectric loads.
 * 4. writes ARouter's route table registration into its LogisticsCenter (registerRoutes).
 * Usage: java -classpath CLASSPATH_WITH_ASM build/AndroidBuild.java BASEDIR TARGETDIR FRAMEWORK_RES_APK
 */
public class AndroidBuild {
    /** Own packages whose R the sources import beside the manifest's package. */
    static final String[] OWN_EXTRA_PACKAGES = {"com.rensaria.xydtzm", "com.dalritro.pipi.wallpaper.textlock"};

    /** AARs of the old support library: their classes only, as their resources clash with AndroidX's. */
    static final String SUPPORT_LIBRARY = "com.android.support.";

    /**
     * Takes three arguments: the base dir, the target dir and the framework resource APK. Fewer
     * arguments end in ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]), framework = Paths.get(args[2]);
        copySources(base, target);
        List<String[]> libs = unpackAars(target);
        // Must come after unpackAars. A full unpack clears target/classes and then writes the
        // AAR's own LogisticsCenter.class, so running this first would lose the patched class.
        registerRoutes(base, target);
        aapt(base, target, framework, libs);
    }

    // ---- 1. sources less the exclusion list ----
    static void copySources(Path base, Path target) throws IOException {
        // Each line of excluded.txt is a path relative to src/main/java with forward slashes. Text
        // after '#' is dropped, so "a/B.kt  # note" becomes "a/B.kt", and blank lines are skipped.
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build/excluded.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                String p = line.replaceAll("#.*", "").trim();
                if (!p.isEmpty()) excluded.add(p);
            }
        }
        Path src = base.resolve("src/main/java"), out = target.resolve("app-src");
        // app-src is rebuilt from scratch, so a file deleted or newly excluded does not linger
        // from the last run. This is also why the copy below needs no REPLACE_EXISTING.
        deleteTree(out);
        try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Separators are normalised so exclusion entries match on Windows too.
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path dest = out.resolve(rel);
                Files.createDirectories(dest.getParent());
                // COPY_ATTRIBUTES keeps each file's last-modified time.
                Files.copy(f, dest, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    // ---- 2. AARs ----
    /** Returns {package, res dir, R.txt} of each AAR. */
    static List<String[]> unpackAars(Path target) throws IOException {
        Path aars = target.resolve("aars"), classes = target.resolve("classes"), resOut = target.resolve("aar-res");
        List<Path> files = new ArrayList<>();
        if (Files.isDirectory(aars)) {
            try (Stream<Path> s = Files.list(aars)) {
                // Sorted so the stamp text below comes out the same whatever order the directory
                // lists in.
                s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(files::add);
            }
        }
        StringBuilder stamp = new StringBuilder();
        // The stamp has one line per AAR, name then byte size, e.g. "x.aar 1234".
        for (Path f : files) stamp.append(f.getFileName()).append(' ').append(Files.size(f)).append('\n');
        Path stampFile = target.resolve("aars.stamp");
        // A run counts as fresh only when the stamp text is unchanged and both target/classes and
        // the class list from the last full unpack still exist.
        boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp.toString())
                && Files.isDirectory(classes) && Files.exists(target.resolve("aar-classes.txt"));
        List<String[]> libs = new ArrayList<>();
        Path listFile = target.resolve("aar-classes.txt");
        Set<String> aarClasses = new HashSet<>();
        if (!fresh) {
            deleteTree(resOut);
            deleteTree(classes);
        } else {
            // On a fresh run nothing is extracted; the saved list says which files in
            // target/classes came from AARs.
            aarClasses.addAll(Files.readAllLines(listFile));
        }
        for (Path f : files) {
            // The AAR's file name without ".aar" names its resource folder and is matched against
            // SUPPORT_LIBRARY.
            String name = f.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = resOut.resolve(name);
            try (ZipFile zip = new ZipFile(f.toFile())) {
                String pkg = null;
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    // The package comes from a regex over the manifest text, taking the first
                    // package="..." found.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, manifest));
                    if (m.find()) pkg = m.group(1);
                }
                // The package is read even on a fresh run, because libs is rebuilt every time from
                // folders left by the earlier unpack.
                if (!fresh) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            unpackJar(zip.getInputStream(e), classes, aarClasses);
                        } else if ((n.startsWith("res/") || n.equals("R.txt")) && !name.startsWith(SUPPORT_LIBRARY)) {
                            // Resources and R.txt go under aar-res/<name>/, so R.txt sits beside
                            // res/ for the aapt step.
                            Path dest = dir.resolve(n);
                            Files.createDirectories(dest.getParent());
                            // values XML goes through fixValues, other XML through the @id
                            // rewrite, and anything else is copied byte for byte.
                            if (n.startsWith("res/values") && n.endsWith(".xml")) {
                                Files.writeString(dest, fixValues(read(zip, e)));
                            } else if (n.endsWith(".xml")) {
                                // aapt v1 wants @+id/x where a file names an id before it is declared
                                Files.writeString(dest, read(zip, e).replace("\"@id/", "\"@+id/"));
                            } else {
                                try (InputStream in = zip.getInputStream(e)) {
                                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                                }
                            }
                        }
                    }
                }
                // Only AARs with a package and an extracted res/ reach aapt. This leaves out
                // class-only AARs and the support library, whose resources are never extracted.
                if (pkg != null && Files.isDirectory(dir.resolve("res"))) {
                    libs.add(new String[]{pkg, dir.resolve("res").toString(), dir.resolve("R.txt").toString()});
                }
            }
        }
        if (!fresh) {
            // The list and stamp are written last, so a run that fails midway has no matching
            // stamp and unpacks in full next time.
            Files.write(listFile, aarClasses);
            Files.writeString(stampFile, stamp.toString());
        } else if (Files.isDirectory(classes)) {
            // the project's own classes of an earlier build go, so that a file taken out of the build is out
            try (Stream<Path> s = Files.walk(classes)) {
                // Paths are compared in the same platform form unpackJar recorded them in. Any
                // file not from an AAR, such as project classes from an earlier compile, is
                // deleted.
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    if (!aarClasses.contains(classes.relativize(f).toString())) Files.delete(f);
                }
            }
        }
        return libs;
    }

    static void unpackJar(InputStream jarStream, Path classes, Set<String> unpacked) throws IOException {
        // ZipFile needs a real file, so the nested jar is first copied out to a temp file.
        Path tmp = Files.createTempFile("aar", ".jar");
        try {
            Files.copy(jarStream, tmp, StandardCopyOption.REPLACE_EXISTING);
            try (ZipFile jar = new ZipFile(tmp.toFile())) {
                for (ZipEntry e : Collections.list(jar.entries())) {
                    String n = e.getName();
                    // Directories, module-info, multi-release variants and signature files are
                    // skipped; only the base entries land in the shared class folder.
                    if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
                            || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith(".DSA")) continue;
                    Path dest = classes.resolve(n);
                    // Records each extracted path so later fresh runs can tell AAR classes from
                    // the project's own.
                    unpacked.add(classes.relativize(dest).toString());
                    Files.createDirectories(dest.getParent());
                    try (InputStream in = jar.getInputStream(e)) {
                        Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        } finally {
            // The temp jar is removed even when extraction throws.
            Files.delete(tmp);
        }
    }

    /**
     * ARouter finds its route tables by scanning the APK's dex files, which the JVM has not; its arouter-register
     * Gradle plugin instead writes a register(table) call for each table into LogisticsCenter.loadRouterMap(). The
     * same here, for the tables of ARouter's AAR and of src/main/java: LogisticsCenter from the AAR, so patched,
     * goes into target/classes.
     */
    static void registerRoutes(Path base, Path target) throws IOException {
        // Both names are in slash form, as zip entries and bytecode use them.
        String pkg = "com/alibaba/android/arouter/routes/", owner = "com/alibaba/android/arouter/core/LogisticsCenter";
        // A TreeSet drops a table found twice and fixes the order of the inserted calls.
        Set<String> tables = new TreeSet<>();
        byte[] center = null;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            for (Path aar : (Iterable<Path>) s.filter(p -> p.getFileName().toString().startsWith("com.alibaba.arouter-api"))::iterator) {
                // classes.jar is read as a stream straight from the AAR, with no temp file.
                try (ZipFile zip = new ZipFile(aar.toFile()); ZipInputStream jar = new ZipInputStream(zip.getInputStream(zip.getEntry("classes.jar")))) {
                    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                        // LogisticsCenter is always taken from the AAR, never from target/classes,
                        // so rerunning never patches an already patched class. Table names lose
                        // the package and ".class"; for example, routes/ARouter$$Root$$app.class
                        // becomes ARouter$$Root$$app.
                        if (e.getName().equals(owner + ".class")) center = jar.readAllBytes();
                        else if (e.getName().startsWith(pkg)) tables.add(e.getName().substring(pkg.length()).replace(".class", ""));
                    }
                }
            }
        }
        // Without ARouter's AAR there is nothing to patch.
        if (center == null) return;
        try (Stream<Path> s = Files.list(base.resolve("src/main/java/" + pkg))) {
            // Source files add their names minus ".java". A .kt file keeps its extension and so
            // fails the filter below.
            s.forEach(p -> tables.add(p.getFileName().toString().replace(".java", "")));
        }
        // Only Root, Providers and Interceptors tables are registered. Group tables such as
        // ARouter$$Group$$app are reached through a Root's loadInto.
        tables.removeIf(t -> !t.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$.*"));
        ClassReader reader = new ClassReader(center);
        // Passing the reader lets unchanged methods be copied as they are. COMPUTE_MAXS raises the
        // max stack for the pushed string.
        ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exceptions);
                // Only loadRouterMap is wrapped; every other method passes through untouched.
                return !name.equals("loadRouterMap") ? mv : new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Before each void RETURN in loadRouterMap, one register call is inserted
                        // per table; every other opcode gets an empty set. For ARouter$$Root$$app
                        // this pushes "com.alibaba.android.arouter.routes.ARouter$$Root$$app" and
                        // calls register(String).
                        for (String t : opcode == Opcodes.RETURN ? tables : Set.<String>of()) {
                            super.visitLdcInsn(pkg.replace('/', '.') + t);
                            super.visitMethodInsn(Opcodes.INVOKESTATIC, owner, "register", "(Ljava/lang/String;)V", false);
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        // Overwrites the AAR's copy that unpackAars placed in target/classes.
        Files.write(target.resolve("classes/" + owner + ".class"), writer.toByteArray());
    }

    /** aapt2-only syntax in values files, rewritten for aapt v1. */
    static String fixValues(String xml) {
        // Turns <id name="x"/> into <item type="id" name="x"/>.
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        // (?s) lets the lazy .*? span lines and stop at the first closing tag, so each element is
        // removed whole.
        xml = xml.replaceAll("(?s)<macro [^>]*>.*?</macro>", "");
        xml = xml.replaceAll("(?s)<overlayable[^>]*>.*?</overlayable>", "");
        xml = xml.replaceAll("(?s)<staging-public-group[^>]*>.*?</staging-public-group>", "");
        // Declarations that reuse an android: attribute lose their format, so <attr
        // name="android:textSize" format="dimension"/> becomes <attr name="android:textSize"/>.
        Matcher attr = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (attr.find()) {
            // quoteReplacement keeps any '$' or '\' in the tag literal.
            attr.appendReplacement(sb, Matcher.quoteReplacement(attr.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        }
        xml = attr.appendTail(sb).toString();
        // A dimen holding a bare number or percentage becomes a fraction item. For example, <dimen
        // name="a">50%</dimen> becomes <item name="a" type="dimen" format="fraction">50%</item>,
        // and a unitless 0.5 matches too.
        xml = xml.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+%p?)</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        return xml;
    }

    // ---- 3. aapt ----
    static void aapt(Path base, Path target, Path framework, List<String[]> libs) throws Exception {
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // Without a manifest there is no app to package, so no R and no resource APK are made.
        if (!Files.exists(manifest)) return;
        Path gen = target.resolve("generated-sources/r"), symbols = target.resolve("r-txt");
        // gen is cleared so that the R.java check near the end sees only this run's files.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        // -m writes R.java into package folders, and --auto-add-overlay lets later resource dirs
        // add names the first one lacks.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", framework.toString()));
        Path res = base.resolve("src/main/res");
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        // aapt gives the leftmost -S precedence, so the app's res wins over any library resource
        // of the same name.
        for (String[] lib : libs) cmd.addAll(List.of("-S", lib[1]));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // --extra-packages gives the own packages an R too; -F writes the resource APK, and the
        // text symbols go to r-txt/R.txt.
        cmd.addAll(List.of("-J", gen.toString(), "--extra-packages", String.join(":", OWN_EXTRA_PACKAGES),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // aapt's output shows in the build log, and a non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // the R of each library, with its own names and the app's ids
        Map<String, String> ids = new HashMap<>();
        // R.txt lines look like "int id foo 0x7f0b0001". A limit of 4 keeps an int[] value with
        // spaces whole in f[3], and the key here would be "id foo".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], line);
        }
        Map<String, Set<String>> byPackage = new TreeMap<>();
        for (String[] lib : libs) {
            Path rtxt = Paths.get(lib[2]);
            // Own packages are skipped because aapt already wrote their R through
            // --extra-packages.
            if (!Files.exists(rtxt) || Arrays.asList(OWN_EXTRA_PACKAGES).contains(lib[0])) continue;
            Set<String> lines = byPackage.computeIfAbsent(lib[0], k -> new TreeSet<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                // Keeps only names the app's R.txt has, with the app's final id line. AARs sharing
                // a package merge into one set.
                if (f.length == 4 && ids.containsKey(f[1] + " " + f[2])) lines.add(ids.get(f[1] + " " + f[2]));
            }
        }
        for (Map.Entry<String, Set<String>> e : byPackage.entrySet()) {
            Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            // A package aapt already wrote an R.java for in this run is left as aapt made it.
            if (Files.exists(file)) continue;
            Files.createDirectories(file.getParent());
            Files.writeString(file, javaR(e.getKey(), e.getValue()));
        }
    }

    static String javaR(String pkg, Set<String> lines) {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            // An int[] value like "{ 0x7f01, 0x7f02 }" has its braces stripped and re-added,
            // giving a Java array initializer.
            String value = f[0].equals("int[]") ? "{ " + f[3].replaceAll("[{}]", "").trim() + " }" : f[3];
            // One nested class per resource type, sorted by the TreeMap. For example, "int string
            // app_name 0x7f0e0001" becomes a constant app_name in class string.
            types.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static final ").append(f[0]).append(' ').append(f[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder sb = new StringBuilder("/* generated by build/AndroidBuild.java */\npackage " + pkg + ";\n\n"
                + "public final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        return sb.append("}\n").toString();
    }

    /**
     * Reads the whole entry as UTF-8 text.
     */
    static String read(ZipFile zip, ZipEntry e) throws IOException {
        try (InputStream in = zip.getInputStream(e)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their folders. A path that File.delete cannot
            // remove is left in place without an error.
            s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
