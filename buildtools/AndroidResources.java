/*
 * Turns the app's res and its libraries' AARs into one resource package and R classes, through
 * static state that every step shares. main first fills frameworkAttrs from aapt's dump of the
 * framework APK, and adaptRes and adaptValues then read that set while rewriting each library's
 * res. aapt package runs once over all res directories, and its R.txt supplies every id.
 * writeLibraryR copies each library's symbols from that R.txt before javac compiles all R sources
 * into target/classes.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: does for this Maven build what the
 * Android Gradle plugin does.
 * Usage: java AndroidResources.java BASEDIR TARGET FRAMEWORK_RES_APK
 * - unpacks each AAR of target/aars: classes.jar into target/classes, res/ adapted for Debian's aapt 1;
 *   each AAR of target/test-aars: classes.jar into target/test-aar-classes;
 * - runs aapt over src/main/res and the libraries' res, writing target/aapt/resources.ap_;
 * - compiles R for the app and for each library package (from the library's R.txt, with the ids that
 *   aapt assigned) into target/classes;
 * - writes com/android/tools/test_config.properties, which Robolectric reads, into target/test-classes.
 */
public class AndroidResources {
    static Path base, target;
    /**
     * Attr names without the android: prefix; the set must be filled before any res is adapted.
     */
    static Set<String> frameworkAttrs = new HashSet<>();

    /**
     * Reads args[0] to args[2]; with fewer arguments it throws before touching any file.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path work = target.resolve("aapt");
        // The work directory is wiped each run, so no earlier output mixes in and the
        // non-overwriting Files.copy in adaptRes never meets an existing file.
        deleteTree(work);
        Files.createDirectories(work);
        // A dump line holding android:attr/textSize: after its spec resource id adds textSize to
        // the set.
        for (String line : run(List.of("aapt", "dump", "resources", framework), true).split("\n")) {
            Matcher m = Pattern.compile("spec resource 0x\\w+ android:attr/(\\w+):").matcher(line);
            if (m.find()) frameworkAttrs.add(m.group(1));
        }

        // Test AARs give classes only: each classes.jar passes through the same work/test.jar, and
        // none of their res is packaged.
        for (Path aar : list(target.resolve("test-aars"), ".aar")) {
            unzipEntry(aar, "classes.jar", work.resolve("test.jar"));
            unzip(work.resolve("test.jar"), target.resolve("test-aar-classes"));
        }

        // aapt gets one -S per entry, in this order: the app's res first, then the adapted library
        // copies in file-name order.
        List<String> resDirs = new ArrayList<>(List.of(base.resolve("src/main/res").toString()));
        // A TreeMap keyed by manifest package, so if two AARs name one package, the R.txt of the
        // later AAR by file name is kept.
        Map<String, Path> libraryRTxt = new TreeMap<>();
        for (Path aar : list(target.resolve("aars"), ".aar")) {
            String name = aar.getFileName().toString().replace(".aar", "");
            Path dir = work.resolve("aar").resolve(name);
            unzip(aar, dir);
            // Library classes share target/classes with the compiled R, and a class found in two
            // AARs ends up as the later one's copy.
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), classes);
            Matcher pkg = Pattern.compile("package=\"([\\w.]+)\"")
                    .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // If the manifest has no package="..." attribute, group(1) below throws
            // IllegalStateException whenever the AAR has an R.txt.
            pkg.find();
            if (Files.exists(dir.resolve("R.txt"))) libraryRTxt.put(pkg.group(1), dir.resolve("R.txt"));
            if (Files.isDirectory(dir.resolve("res"))) {
                Path res = work.resolve("res").resolve(name);
                adaptRes(dir.resolve("res"), res);
                resDirs.add(res.toString());
            }
        }

        Path gen = Files.createDirectories(work.resolve("gen"));
        Files.createDirectories(work.resolve("assets"));
        // --output-text-symbols writes the R.txt read below into work, and --non-constant-id makes
        // the app's ids non-final.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--non-constant-id", "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", framework, "-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        for (String res : resDirs) { aapt.add("-S"); aapt.add(res); }
        // aapt's output is printed, and a non-zero exit throws with the command and its output.
        run(aapt, false);

        // Keyed by "type name". The split stops at four fields because int[] styleable values are
        // brace lists that contain spaces.
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(work.resolve("R.txt"))) {
            String[] p = line.split(" ", 4);
            symbols.put(p[1] + " " + p[2], line);
        }
        List<Path> sources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(gen)) { s.filter(f -> f.toString().endsWith(".java")).forEach(sources::add); }
        for (Map.Entry<String, Path> lib : libraryRTxt.entrySet()) {
            sources.add(writeLibraryR(lib.getKey(), lib.getValue(), symbols, work.resolve("libr")));
        }
        // This step needs a JDK, because the compiler comes from the running runtime.
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> options = List.of("-d", classes.toString(), "-nowarn", "--release", "17");
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null)) {
            if (!javac.getTask(null, fm, null, options, null, fm.getJavaFileObjectsFromPaths(sources)).call())
                throw new IllegalStateException("R classes did not compile");
        }

        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"));
        // The paths are absolute, so Robolectric finds these files from any working directory.
        Files.writeString(config.resolve("test_config.properties"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + work.resolve("assets") + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_") + "\n"
                + "android_custom_package=ar.com.calvobex.pvmodel\n");
    }

    /** R for one library package: the symbols of its R.txt, each with the value aapt gave it. */
    static Path writeLibraryR(String pkg, Path rTxt, Map<String, String> symbols, Path out) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            String[] p = line.split(" ", 4);
            if (p.length < 3) continue;
            // The library's own value is ignored; only the ids that aapt assigned in the combined
            // run match resources.ap_.
            String found = symbols.get(p[1] + " " + p[2]);
            // an android: attr that framework-res lacks was replaced by a local attr of the same name
            if (found == null) found = symbols.get(p[1] + " " + p[2].replace("_android_", "_"));
            // A symbol missing under both names is dropped, so this R can have fewer fields than
            // its R.txt.
            if (found == null) continue;
            // The value is kept whole, so a brace list becomes a valid array initializer.
            String value = found.split(" ", 4)[3];
            String type = p[0].equals("int[]") ? "int[]" : "int";
            // Static but not final, like the app's non-constant ids.
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("    public static ").append(type).append(' ').append(p[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        types.forEach((type, fields) -> src.append("  public static final class ").append(type)
                .append(" {\n").append(fields).append("  }\n"));
        src.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src);
        return file;
    }

    /** A copy of an AAR's res/ (written for aapt2 and a newer framework) that aapt 1 accepts. */
    static void adaptRes(Path from, Path to) throws Exception {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(from)) { dirs = s.collect(Collectors.toList()); }
        // Shared by all values files of this AAR and applied only after every file is written, so
        // a macro may be used before its declaration.
        Map<String, String> macros = new HashMap<>();
        for (Path dir : dirs) {
            Matcher v = Pattern.compile("-v(\\d+)$").matcher(dir.getFileName().toString());
            // A trailing API qualifier of 30 or more skips the whole directory: values-v31 is
            // skipped, while values-v21 is copied.
            if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
            for (Path file : list(dir, "")) {
                Path dest = to.resolve(dir.getFileName().toString()).resolve(file.getFileName().toString());
                Files.createDirectories(dest.getParent());
                // Non-XML files, such as images, are copied unchanged.
                if (!file.toString().endsWith(".xml")) {
                    Files.copy(file, dest);
                } else if (dir.getFileName().toString().startsWith("values")) {
                    adaptValues(file, dest, macros);
                } else {
                    // Comments are removed first so the pattern below skips commented-out markup;
                    // @+id/ lets aapt create ids that no values file declares.
                    String xml = Files.readString(file).replaceAll("(?s)<!--.*?-->", "")
                            .replace("\"@id/", "\"@+id/");
                    // Each android: attribute, leading whitespace included, stays through $0 only
                    // if the framework knows its name.
                    Matcher m = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(xml);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? "$0" : "");
                    m.appendTail(sb);
                    Files.writeString(dest, sb.toString());
                }
            }
        }
        if (macros.isEmpty()) return;
        // material's <macro>s: each reference is replaced by the macro's value
        try (Stream<Path> s = Files.walk(to)) {
            for (Path file : s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String xml = Files.readString(file);
                String before;
                // Repeats until nothing changes, so a macro value that holds @macro/ is expanded
                // too; an undeclared name makes quoteReplacement throw on null.
                do {
                    before = xml;
                    Matcher m = Pattern.compile("@macro/(\\w+)").matcher(xml);
                    StringBuilder sb = new StringBuilder();
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.get(m.group(1))));
                    m.appendTail(sb);
                    xml = sb.toString();
                } while (!xml.equals(before));
                Files.writeString(file, xml);
            }
        }
    }

    /**
     * Edits only top-level macro, id, dimen, style and declare-styleable elements, and moves macro
     * values into the map that adaptRes applies.
     */
    static void adaptValues(Path file, Path dest, Map<String, String> macros) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setIgnoringComments(true);
        Document doc = f.newDocumentBuilder().parse(file.toFile());
        Element root = doc.getDocumentElement();
        // children returns a snapshot, so removing or replacing the current element does not cut
        // the walk short.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            if (tag.equals("macro")) {
                macros.put(e.getAttribute("name"), e.getTextContent().trim());
                root.removeChild(e);
            } else if (tag.equals("id")) {
                // <id name="x"/> becomes <item type="id" name="x"/>.
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                // <dimen name="w">50%</dimen> becomes <item type="dimen" format="fraction"
                // name="w">50%</item>.
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
            } else if (tag.equals("style")) {
                for (Element item : children(e)) {
                    String name = item.getAttribute("name");
                    // substring(8) drops the android: prefix; items for attrs the framework lacks
                    // are removed.
                    if (name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8))) e.removeChild(item);
                }
            } else if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element attr : children(e)) {
                    String name = attr.getAttribute("name");
                    if (name.startsWith("android:")) {
                        attr.removeAttribute("format");
                        if (!frameworkAttrs.contains(name.substring(8))) {
                            name = name.substring(8);
                            attr.setAttribute("name", name);
                        }
                    }
                    // The first attr of a name wins: android:foo renamed to foo, followed by a
                    // local foo, leaves only the renamed one.
                    if (!seen.add(name)) e.removeChild(attr);
                }
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(doc), new StreamResult(dest.toFile()));
    }

    static List<Element> children(Element parent) {
        List<Element> out = new ArrayList<>();
        // Elements only, in document order; text and comment nodes are left out.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // A missing directory gives an empty list, sorting fixes the AAR order, and an empty
        // suffix matches every entry.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module
                String name = e.getName();
                // Directory entries are skipped since each file's parents are created below, and
                // module-info.class is skipped wherever it sits.
                if (e.isDirectory() || name.endsWith("module-info.class")
                        || name.startsWith("META-INF/") && !name.endsWith(".kotlin_module")) continue;
                Path dest = to.resolve(name);
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void unzipEntry(Path zip, String entry, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                if (e.getName().equals(entry)) Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String run(List<String> command, boolean quiet) throws Exception {
        // Output is read to the end before waitFor, so the process cannot stall on a full pipe.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + "\n" + out);
        if (!quiet) System.out.print(out);
        return out;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order deletes children before their directories.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
