/*
 * Prepares Android library classes and resources so a plain JDK build can compile and test the
 * app. main reads key=value arguments and, if asked, mirrors the sources through SourceFilter on
 * every run. It then stops early when the fingerprint of all inputs matches the stamp from the
 * last run. Otherwise it deletes the classes extracted last time and unpacks main and test AARs
 * with unpackAll, which fills the shared EXTRACTED, SKIP_RES-filtered resDirs and LIBRARY_SYMBOLS
 * state. Next it rewrites the res folders with Aapt1Compat and runs aapt. Finally it builds
 * library R classes with LibraryR from aapt's R.txt and writes the Robolectric config. Each step
 * reads state left by the one before, so the order in main must be kept.
 */
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Build step run by Maven (exec:exec, Java single-file source launcher; JDK only):
 *  1. every AAR copied by maven-dependency-plugin: classes.jar (+ libs/*.jar) -> class output dir,
 *     res/ -> work dir (one per AAR), package name from its AndroidManifest.xml;
 *  2. aapt package: R.java for the app and every library package, plus resources.ap_;
 *  3. com/android/tools/test_config.properties for Robolectric.
 * Arguments are key=value pairs (see main).
 */
public final class AarTool {
    /**
     * Matches the first package attribute inside the manifest start tag, for example package="a.b"
     * gives group 1 a.b. [^>] keeps the match inside that tag and also crosses line breaks. The
     * required whitespace before package skips attributes whose names only end in "package".
     */
    private static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    public static void main(String[] argv) throws Exception {
        Map<String, String> args = new LinkedHashMap<>();
        for (String s : argv) {
            // Splits at the first '=', so a value may itself contain '='. An argument with no '='
            // makes substring throw.
            int i = s.indexOf('=');
            args.put(s.substring(0, i), s.substring(i + 1));
        }
        long t0 = System.nanoTime();
        // "".split(",") yields one empty string, and trailing commas give empty parts, hence the
        // isEmpty check.
        for (String k : args.getOrDefault("skipRes", "").split(",")) {
            if (!k.isEmpty()) {
                SKIP_RES.add(k);
            }
        }
        // Runs before the up-to-date check, so the source mirror is rebuilt on every invocation;
        // srcOut and excludes must be given with srcIn.
        if (args.containsKey("srcIn")) {
            SourceFilter.run(Paths.get(args.get("srcIn")), Paths.get(args.get("srcOut")), Paths.get(args.get("excludes")));
        }
        Path work = Paths.get(args.get("work"));
        String fingerprint = fingerprint(args);
        Path stamp = work.resolve("fingerprint.txt");
        Path testConfigFile = Paths.get(args.get("testClasses"), "com", "android", "tools", "test_config.properties");
        // Inputs alone are not enough: the stamp is trusted only while the outputs it vouches for
        // still exist, and the androidx folder stands in for the extracted library classes.
        if (Files.exists(stamp) && Files.exists(testConfigFile) && Files.exists(Paths.get(args.get("apkOut")))
                && Files.exists(Paths.get(args.get("classes"), "androidx")) // classes not wiped by a recompile
                && new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8).equals(fingerprint)) {
            System.out.println("[AarTool] up to date");
            return;
        }
        // classes extracted by the previous run: delete them (a changed AAR version must not leave stale classes)
        for (String list : new String[] {"extracted-main.txt", "extracted-test.txt"}) {
            Path l = work.resolve(list);
            if (Files.exists(l)) {
                // Each line is a target path recorded by extractJar; deleteIfExists tolerates
                // files that are already gone.
                for (String f : Files.readAllLines(l, StandardCharsets.UTF_8)) {
                    Files.deleteIfExists(Paths.get(f));
                }
            }
        }
        // This also deletes the stamp, which is written again only at the very end, so a failure
        // anywhere below forces a full rerun next time.
        deleteTree(work);
        Files.createDirectories(work);

        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        int mainCount = unpackAll(Paths.get(args.get("mainAars")), Paths.get(args.get("classes")), work.resolve("main"), resDirs, packages);
        // The main list is written and cleared before the test unpack, so each list names only the
        // classes of its own output folder.
        Files.write(work.resolve("extracted-main.txt"), EXTRACTED);
        EXTRACTED.clear();
        // Null lists make unpackAll skip res, package names and R.txt for test AARs; only their
        // classes are extracted.
        int testCount = unpackAll(Paths.get(args.get("testAars")), Paths.get(args.get("testClasses")), work.resolve("test"), null, null);
        Files.write(work.resolve("extracted-test.txt"), EXTRACTED);
        // The app's own R comes from aapt's -J output, so its package must not also be passed as a
        // library package.
        packages.remove(args.get("package"));
        // Must run before aapt, which reads these res folders in place.
        int rewritten = Aapt1Compat.rewrite(resDirs);

        Path rDir = Paths.get(args.get("rOut"));
        // Cleared so that R.java files for packages no longer among the AARs do not linger.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Path apk = Paths.get(args.get("apkOut"));
        Files.createDirectories(apk.getParent());

        // -m puts R.java under package folders below -J, -f overwrites existing output, and
        // --auto-add-overlay accepts resources that exist only in later -S folders. aapt gives
        // earlier -S folders precedence, so the app's res, listed first, wins over library
        // resources of the same name.
        List<String> cmd = new ArrayList<>(List.of(args.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", args.get("manifest"),
                "-I", args.get("framework"),
                "-S", args.get("res")));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // Assets are optional; a missing folder is left out rather than passed to aapt.
        if (args.containsKey("assets") && Files.isDirectory(Paths.get(args.get("assets")))) {
            cmd.add("-A");
            cmd.add(args.get("assets"));
        }
        boolean fullLibraryR = Boolean.parseBoolean(args.getOrDefault("fullLibraryR", "false"));
        if (fullLibraryR && !packages.isEmpty()) {
            // aapt writes a complete copy of R (every resource) for each library package: big, slow javac
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        } else {
            cmd.add("--output-text-symbols");
            cmd.add(work.toString());
        }
        cmd.add("-J");
        cmd.add(rDir.toString());
        cmd.add("-F");
        cmd.add(apk.toString());
        // Saved so a failing aapt run can be repeated by hand; the error message below points at
        // it.
        Files.write(work.resolve("aapt-command.txt"), String.join("\n", cmd).getBytes(StandardCharsets.UTF_8));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) {
            throw new IllegalStateException("aapt failed (" + rc + "); command in " + work.resolve("aapt-command.txt"));
        }

        // Each listed package gets a copy of the app R.java with only the package line changed, so
        // both classes carry the same ids. For example, package a.b and own c.d read
        // rDir/a/b/R.java and write rDir/c/d/R.java.
        for (String own : args.getOrDefault("ownPackages", "").split(",")) {
            if (!own.isEmpty()) {
                Path appR = rDir.resolve(args.get("package").replace('.', '/')).resolve("R.java");
                String text = new String(Files.readAllBytes(appR), StandardCharsets.UTF_8)
                        .replaceFirst("package " + Pattern.quote(args.get("package")) + ";", "package " + own + ";");
                Path out = rDir.resolve(own.replace('.', '/')).resolve("R.java");
                Files.createDirectories(out.getParent());
                Files.write(out, text.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Stays 0 when aapt wrote full library R classes itself.
        int libraryFields = 0;
        if (!fullLibraryR) {
            libraryFields = LibraryR.write(work.resolve("R.txt"), LIBRARY_SYMBOLS, rDir, args.get("package"));
        }

        // Same path as testConfigFile above; its presence is part of the up-to-date check.
        Path testConfig = Paths.get(args.get("testClasses"), "com", "android", "tools", "test_config.properties");
        Files.createDirectories(testConfig.getParent());
        // Absolute paths, so Robolectric finds the manifest and resource APK whatever its working
        // directory.
        String props = "android_merged_manifest=" + Paths.get(args.get("manifest")).toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + args.get("package") + "\n";
        Files.write(testConfig, props.getBytes(StandardCharsets.UTF_8));

        // Written last, so the stamp exists only after every step above has succeeded.
        Files.write(stamp, fingerprint.getBytes(StandardCharsets.UTF_8));
        // The + 1 counts the app's own R alongside the library packages.
        System.out.printf("[AarTool] %d main AARs (%d with res, %d res files rewritten for aapt 1), %d test AARs, %d R packages (%d library R fields), %.1fs%n",
                mainCount, resDirs.size(), rewritten, testCount, packages.size() + 1, libraryFields, (System.nanoTime() - t0) / 1e9);
    }

    /** Paths, sizes and mtimes of every input, plus the arguments and this tool's own source. */
    private static String fingerprint(Map<String, String> args) throws IOException {
        // LinkedHashMap keeps argument order, so the same arguments given in another order still
        // change the fingerprint.
        StringBuilder sb = new StringBuilder(args.toString()).append('\n');
        // Absent keys and paths that do not exist are skipped. Sorting makes the string
        // independent of walk order.
        for (String k : new String[] {"mainAars", "testAars", "res", "assets", "manifest", "framework"}) {
            if (args.get(k) == null) {
                continue;
            }
            Path root = Paths.get(args.get(k));
            if (!Files.exists(root)) {
                continue;
            }
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    // Only path, size and mtime are recorded: touching a file invalidates the
                    // stamp, but an edit that keeps both size and mtime goes unnoticed.
                    sb.append(f).append(' ').append(Files.size(f)).append(' ')
                            .append(Files.getLastModifiedTime(f).toMillis()).append('\n');
                }
            }
        }
        // Hashes the tool's own bytes so that editing it forces a rebuild; the default path is
        // resolved against the working directory.
        Path self = Paths.get(args.getOrDefault("self", "build/AarTool.java"));
        if (Files.exists(self)) {
            sb.append(java.util.Arrays.hashCode(Files.readAllBytes(self)));
        }
        return sb.toString();
    }

    /** package -> R.txt of that library (symbols it and its dependencies use). */
    private static final Map<String, List<Path>> LIBRARY_SYMBOLS = new LinkedHashMap<>();

    /** Unpacks every *.aar under {@code aars}; returns the count. */
    private static int unpackAll(Path aars, Path classesOut, Path workOut, List<String> resDirs, Set<String> packages)
            throws IOException {
        // A missing folder counts as zero AARs; the caller still writes an empty extracted list.
        if (!Files.isDirectory(aars)) {
            return 0;
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(aars)) {
            // Sorted for a fixed order; when two AARs contain the same class file, the later one
            // overwrites the earlier.
            files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        Files.createDirectories(classesOut);
        for (Path aar : files) {
            // A unique folder name per AAR, for example androidx/core/core.aar under aars becomes
            // androidx_core_core, so res copies never collide.
            String key = aars.relativize(aar).toString().replace(File.separatorChar, '_').replaceAll("\\.aar$", "");
            Path dir = workOut.resolve(key);
            boolean hasRes = false;
            String pkg = null;
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (e.isDirectory()) {
                        continue;
                    }
                    // Jars anywhere below libs/ count, not just those directly in it.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        extractJar(zin.readAllBytes(), classesOut);
                    } else if (n.startsWith("res/") && resDirs != null) {
                        copy(zin, dir.resolve(n));
                        hasRes = true;
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Read into memory because the bytes are used twice: once copied and once
                        // scanned for the package.
                        byte[] m = zin.readAllBytes();
                        copy(new ByteArrayInputStream(m), dir.resolve(n));
                        Matcher mm = PACKAGE.matcher(new String(m, StandardCharsets.UTF_8));
                        if (mm.find() && packages != null) {
                            pkg = mm.group(1);
                            packages.add(pkg);
                        }
                    } else if (n.equals("R.txt") && packages != null) {
                        copy(zin, dir.resolve(n));
                    }
                }
            }
            // SKIP_RES entries match as substrings of the key, so skipRes=material drops the res
            // of every AAR whose key contains "material". Its classes were still extracted above
            // and its R.txt is still registered below.
            if (hasRes && SKIP_RES.stream().noneMatch(key::contains)) {
                resDirs.add(dir.resolve("res").toString());
            }
            // A library R is possible only when both the manifest package and an R.txt were found.
            // Several AARs with one package share a list.
            if (pkg != null && Files.exists(dir.resolve("R.txt"))) {
                LIBRARY_SYMBOLS.computeIfAbsent(pkg, k -> new ArrayList<>()).add(dir.resolve("R.txt"));
            }
        }
        // Counts every AAR, including those without res or classes.
        return files.size();
    }

    /**
     * Target paths of every class file written by extractJar, shared by both unpackAll calls; main
     * writes and clears it between them.
     */
    private static final List<String> EXTRACTED = new ArrayList<>();

    /** AARs whose res/ aapt 1 can't read (newer resource types); their classes still go on the class path. */
    private static final List<String> SKIP_RES = new ArrayList<>();

    /**
     * Skips directories, the jar manifest and every module-info.class, including versioned ones
     * under META-INF. Each written path is recorded so the next run can delete it; a file written
     * by two jars is recorded twice.
     */
    private static void extractJar(byte[] jar, Path out) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) {
                    continue;
                }
                Path target = out.resolve(n);
                copy(zin, target);
                EXTRACTED.add(target.toString());
            }
        }
    }

    /**
     * Leaves the input stream open, since the caller owns it. On a ZipInputStream, transferTo
     * stops at the end of the current entry. newOutputStream truncates an existing file.
     */
    private static void copy(InputStream in, Path target) throws IOException {
        Files.createDirectories(target.getParent());
        try (OutputStream out = Files.newOutputStream(target)) {
            in.transferTo(out);
        }
    }

    private static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) {
            return;
        }
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent, for example a/b/c, then a/b, then
            // a, so each directory is empty when it is deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(x);
            }
        }
    }
}

/**
 * AAR res/ folders are written for aapt2; Debian's aapt (v1) rejects some of it. Rewrites in place:
 *  - values: {@code <id name="x"/>} -> {@code <item type="id" name="x"/>}
 *  - values: {@code <macro name="m">v</macro>} removed; every {@code @macro/m} in any res XML replaced by v
 *  - values: duplicate {@code <attr>} children of one {@code <declare-styleable>} dropped
 */
final class Aapt1Compat {
    static int rewrite(List<String> resDirs) throws Exception {
        Map<String, String> macros = new LinkedHashMap<>();
        int changed = 0;
        List<Path> allXml = new ArrayList<>();
        for (String r : resDirs) {
            try (Stream<Path> s = Files.walk(Paths.get(r))) {
                allXml.addAll(s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList()));
            }
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        for (Path f : allXml) {
            // Only folders named values or values-*, for example values-v21 or values-night.
            if (!f.getParent().getFileName().toString().startsWith("values")) {
                continue;
            }
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            // A cheap text test avoids DOM parsing of files with nothing to rewrite. Once a file
            // is parsed for any of these reasons, every matching dimen in it is converted as well.
            if (!text.contains("<id ") && !text.contains("<macro") && !text.contains("<declare-styleable")
                    && !text.contains("%</dimen>")) {
                continue;
            }
            Document doc = dbf.newDocumentBuilder().parse(f.toFile());
            Element root = doc.getDocumentElement();
            boolean dirty = false;
            // Children are collected first because replaceChild and removeChild clear the removed
            // node's next sibling, which would end a live sibling walk early.
            List<Node> kids = new ArrayList<>();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                kids.add(n);
            }
            for (Node n : kids) {
                if (!(n instanceof Element)) {
                    continue;
                }
                Element e = (Element) n;
                switch (e.getTagName()) {
                    case "id": {
                        // Only the name carries over; any other attribute or content of the id
                        // element is dropped.
                        Element item = doc.createElement("item");
                        item.setAttribute("type", "id");
                        item.setAttribute("name", e.getAttribute("name"));
                        root.replaceChild(item, e);
                        dirty = true;
                        break;
                    }
                    case "dimen":
                        // Matches values like 50%, 10%p or -2.5%; 12dp does not match. A bare
                        // number such as 1.5 also matches.
                        if (e.getTextContent().trim().matches("-?[0-9.]+%p?")) {
                            // aapt 1: "Fraction types not allowed" in <dimen>; fine as <item type="dimen">
                            Element item = doc.createElement("item");
                            item.setAttribute("type", "dimen");
                            item.setAttribute("name", e.getAttribute("name"));
                            item.setTextContent(e.getTextContent().trim());
                            root.replaceChild(item, e);
                            dirty = true;
                        }
                        break;
                    case "macro":
                        // One map across all res folders, so a later definition of the same name
                        // replaces an earlier one.
                        macros.put(e.getAttribute("name"), e.getTextContent().trim());
                        root.removeChild(e);
                        dirty = true;
                        break;
                    case "declare-styleable": {
                        // Keeps the first attr of each name and drops later repeats. An android:
                        // attr loses its format only on its first occurrence, since repeats are
                        // removed.
                        Set<String> seen = new LinkedHashSet<>();
                        List<Node> attrs = new ArrayList<>();
                        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                            attrs.add(c);
                        }
                        for (Node c : attrs) {
                            if (c instanceof Element && ((Element) c).getTagName().equals("attr")) {
                                Element at = (Element) c;
                                if (!seen.add(at.getAttribute("name"))) {
                                    e.removeChild(c);
                                    dirty = true;
                                } else if (at.getAttribute("name").startsWith("android:") && at.hasAttribute("format")) {
                                    at.removeAttribute("format"); // aapt 1: "Attribute android:x has already been defined"
                                    dirty = true;
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            // Only changed files are re-serialised, in UTF-8.
            if (dirty) {
                var t = TransformerFactory.newInstance().newTransformer();
                t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
                t.transform(new DOMSource(doc), new StreamResult(f.toFile()));
                changed++;
            }
        }
        // aapt 1 needs "@+id/x" for an id first used before it is declared; aapt2 accepts "@id/x"
        for (Path f : allXml) {
            // Every quoted reference that starts with @id/ is rewritten, for example "@id/title"
            // becomes "@+id/title".
            if (f.getParent().getFileName().toString().startsWith("values")) {
                continue;
            }
            String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            if (text.contains("\"@id/")) {
                Files.write(f, text.replace("\"@id/", "\"@+id/").getBytes(StandardCharsets.UTF_8));
                changed++;
            }
        }
        // Expansion covers values files as well as layouts, and runs only when some macro was
        // defined.
        if (!macros.isEmpty()) {
            Pattern ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
            for (Path f : allXml) {
                String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
                if (!text.contains("@macro/")) {
                    continue;
                }
                // Up to five passes let a macro whose value names another macro expand fully. For
                // example, a=@macro/b and b=12dp give @macro/b after pass 1 and 12dp after pass 2;
                // a deeper chain keeps @macro/ text. An undefined name throws at once.
                for (int pass = 0; pass < 5 && text.contains("@macro/"); pass++) {
                    Matcher m = ref.matcher(text);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) {
                        String v = macros.get(m.group(1));
                        if (v == null) {
                            throw new IllegalStateException("unknown macro " + m.group() + " in " + f);
                        }
                        // quoteReplacement keeps $ and \ in macro values literal.
                        m.appendReplacement(sb, Matcher.quoteReplacement(v));
                    }
                    m.appendTail(sb);
                    text = sb.toString();
                }
                // Written and counted whenever the file held a reference, even if the text is
                // unchanged.
                Files.write(f, text.getBytes(StandardCharsets.UTF_8));
                changed++;
            }
        }
        return changed;
    }
}

/**
 * Library R classes the way AGP makes them: the names a library's own R.txt lists,
 * with the values (ids, styleable arrays and indices) of the app's final table (aapt's R.txt).
 */
final class LibraryR {
    /**
     * Each R.txt line is "javaType type name value", for example "int id title 0x7f080001", which
     * is stored under "id title" as {int, 0x7f080001}. The limit of 4 keeps an array value such as
     * "{ 0x1, 0x2 }" whole in p[3].
     */
    static int write(Path appSymbols, Map<String, List<Path>> libraries, Path rDir, String appPackage) throws IOException {
        Map<String, String[]> app = new LinkedHashMap<>(); // "type name" -> {javaType, value}
        for (String line : Files.readAllLines(appSymbols, StandardCharsets.UTF_8)) {
            String[] p = line.split(" ", 4);
            // Lines with fewer than four parts are ignored.
            if (p.length == 4) {
                app.put(p[1] + " " + p[2], new String[] {p[0], p[3]});
            }
        }
        int fields = 0;
        for (Map.Entry<String, List<Path>> lib : libraries.entrySet()) {
            // The app's own R was already written by aapt.
            if (lib.getKey().equals(appPackage)) {
                continue;
            }
            // TreeMaps sort types and names so the generated source is stable; R.txt files sharing
            // a package are merged and duplicate names collapse.
            Map<String, Map<String, String[]>> byType = new java.util.TreeMap<>();
            for (Path rtxt : lib.getValue()) {
                for (String line : Files.readAllLines(rtxt, StandardCharsets.UTF_8)) {
                    String[] p = line.split(" ", 4);
                    if (p.length < 4) {
                        continue;
                    }
                    // Only the name comes from the library; the Java type and value come from the
                    // app table, because the app's final ids are what count at run time.
                    String[] v = app.get(p[1] + " " + p[2]);
                    if (v != null) { // absent: a resource type aapt 1 has not (e.g. macro)
                        byType.computeIfAbsent(p[1], k -> new java.util.TreeMap<>()).put(p[2], v);
                    }
                }
            }
            // One nested class per resource type, so fields read as R.string.name, with private
            // constructors to block instantiation.
            StringBuilder sb = new StringBuilder("/* Generated by AarTool from R.txt */\npackage ")
                    .append(lib.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
            for (Map.Entry<String, Map<String, String[]>> t : byType.entrySet()) {
                sb.append("    public static final class ").append(t.getKey()).append(" {\n        private ")
                        .append(t.getKey()).append("() {}\n");
                for (Map.Entry<String, String[]> f : t.getValue().entrySet()) {
                    sb.append("        public static final ").append(f.getValue()[0]).append(' ')
                            .append(f.getKey()).append(" = ").append(f.getValue()[1]).append(";\n");
                    fields++;
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            Path out = rDir.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.write(out, sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Total number of fields over all generated library classes.
        return fields;
    }
}

/**
 * Mirrors the source tree into the compiled source root, leaving out what the exclusion list names
 * (one path per line, relative to the source root; a line ending in '/' names a folder; '#' starts a comment).
 * Files are hard-linked where the file system allows it, so compiler messages point at the same content.
 */
final class SourceFilter {
    static void run(Path in, Path out, Path excludes) throws IOException {
        List<String> rules = new ArrayList<>();
        // Without an excludes file, every source file is mirrored.
        if (Files.exists(excludes)) {
            for (String line : Files.readAllLines(excludes, StandardCharsets.UTF_8)) {
                // Strips from the first '#' to the end of the line, then trims, so "a/B.java #
                // old" becomes "a/B.java".
                String r = line.replaceAll("#.*", "").trim();
                if (!r.isEmpty()) {
                    rules.add(r);
                }
            }
        }
        if (Files.exists(out)) {
            try (Stream<Path> s = Files.walk(out)) {
                // Children before parents; deleting a hard link removes only that name, not the
                // source file.
                for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(x);
                }
            }
        }
        int kept = 0, left = 0;
        try (Stream<Path> s = Files.walk(in)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Separators are normalised to '/' so the rules match on every platform.
                String rel = in.relativize(f).toString().replace(File.separatorChar, '/');
                boolean excluded = false;
                for (String r : rules) {
                    // A folder rule matches as a prefix, for example "gen/" excludes gen/x/Y.java;
                    // any other rule must equal the whole relative path.
                    if (r.endsWith("/") ? rel.startsWith(r) : rel.equals(r)) {
                        excluded = true;
                        break;
                    }
                }
                if (excluded) {
                    left++;
                    continue;
                }
                Path target = out.resolve(rel);
                Files.createDirectories(target.getParent());
                try {
                    // Falls back to a copy when the file system or the destination refuses a link.
                    Files.createLink(target, f);
                } catch (IOException | UnsupportedOperationException e) {
                    Files.copy(f, target);
                }
                kept++;
            }
        }
        System.out.printf("[AarTool] sources: %d compiled, %d left out by %s%n", kept, left, excludes.getFileName());
    }
}
