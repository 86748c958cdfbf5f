/*
 * Build step for an Android app built by Maven (no Gradle, no Android SDK).
 * Run with the JDK's source launcher:  java buildtools/AarPrep.java key=value ...
 *
 *  1. unpacks every AAR found in aars= into work=/<name>/ (classes.jar, libs/*.jar, res/,
 *     AndroidManifest.xml, R.txt) and copies the classes of classes.jar and libs/*.jar into
 *     classes= (target/classes: so they are on the compile and the test class path);
 *     AARs in testAars= go into testClasses= the same way (no resources);
 *  2. rewrites the few aapt2-only constructs of the libraries' res/ that Debian's aapt v1
 *     rejects, and drops res/ folders qualified for an API level above maxApi=;
 *  3. builds a tiny include package that adds framework attributes newer than the
 *     framework-res.apk (extraFrameworkAttrs=lStar=0x01010647,...);
 *  4. runs aapt package over the app's res/ plus every library's res/ (-F apk=, -J gen=,
 *     R.txt into work=);
 *  5. writes an R class for every library package (the symbols of the library's own R.txt,
 *     with the final ids from the app's R.txt), as Gradle's Android plugin does.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Options parsed from the key=value arguments; a key given twice keeps its last value, and
     * every helper reads this map, so main must fill it before anything else runs.
     */
    static final Map<String, String> opt = new LinkedHashMap<>();

    /**
     * Returns a required option or throws IllegalArgumentException naming it; optional options are
     * read with opt.get or getOrDefault instead.
     */
    static String opt(String k) {
        String v = opt.get(k);
        if (v == null) throw new IllegalArgumentException("missing option " + k + "=");
        return v;
    }

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // The key is the text before the first '=', so "res=a=b" gives key res and value a=b;
            // an argument without '=' makes substring throw.
            int i = a.indexOf('=');
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        Path work = Paths.get(opt("work"));
        Path classes = Paths.get(opt("classes"));
        Path gen = Paths.get(opt("gen"));
        // Qualified res/ folders for API levels above this value (default 29) are removed in step
        // 2.
        int maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));
        deleteTree(work); // everything below is rebuilt from the AARs on every run
        // gen is cleared too, so R.java files of library packages no longer among the AARs do not
        // linger.
        deleteTree(gen);

        // 1. unpack
        List<Lib> libs = new ArrayList<>();
        // AARs are taken in sorted file-name order. That order fixes the later -S order, and it
        // decides which AAR's copy of a duplicate class file ends up in classes, since later
        // extractions overwrite earlier ones.
        for (Path aar : list(Paths.get(opt("aars")), ".aar")) {
            libs.add(unpack(aar, work.resolve(stripExt(aar)), classes, true));
        }
        // Test AARs are optional: testClasses is required only when the testAars folder exists,
        // and their Lib results are dropped because only their classes are wanted.
        if (opt.containsKey("testAars") && Files.isDirectory(Paths.get(opt.get("testAars")))) {
            Path testClasses = Paths.get(opt("testClasses"));
            for (Path aar : list(Paths.get(opt.get("testAars")), ".aar")) {
                unpack(aar, work.resolve("test").resolve(stripExt(aar)), testClasses, false);
            }
        }

        // 2. make the libraries' resources acceptable to aapt v1
        for (Lib lib : libs) {
            if (lib.res != null) fixResources(lib, maxApi);
        }

        // 3. framework attributes newer than framework-res.apk
        List<String> cmd = new ArrayList<>();
        // --auto-add-overlay lets each later -S folder add resources that the earlier ones lack,
        // instead of failing on them.
        cmd.addAll(List.of(opt("aapt"), "package", "-f", "--auto-add-overlay",
                "-M", opt("manifest"), "-I", opt("framework")));
        String extra = opt.getOrDefault("extraFrameworkAttrs", "");
        // A blank or absent extraFrameworkAttrs builds no extras package, so the framework stays
        // the only include.
        if (!extra.isBlank()) cmd.addAll(List.of("-I", frameworkExtras(work, extra).toString()));

        // 4. aapt package: app res first (it wins), then each library's res
        cmd.addAll(List.of("-S", opt("res")));
        for (Lib lib : libs) if (lib.res != null) cmd.addAll(List.of("-S", lib.res.toString()));
        String assets = opt.get("assets");
        if (assets != null && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
        Files.createDirectories(gen);
        Path apk = Paths.get(opt("apk"));
        Files.createDirectories(apk.getParent());
        // -m and -J write the app's R.java under gen in package folders, and --output-text-symbols
        // puts R.txt into work, where step 5 reads it back.
        cmd.addAll(List.of("-m", "-J", gen.toString(), "--output-text-symbols", work.toString(),
                "-F", apk.toString()));
        // run throws on a non-zero exit, so library R classes are generated only after a
        // successful link.
        run(cmd, work.resolve("aapt.log"));

        // 5. R classes of the libraries
        Symbols app = Symbols.read(work.resolve("R.txt"));
        // The app's own package already got its R.java from aapt, so a library that shares that
        // package is left out.
        String appPackage = manifestPackage(Paths.get(opt("manifest")));
        // Libraries that share a package are grouped so that they produce one merged R class; the
        // TreeMap writes the packages in sorted order.
        Map<String, List<Lib>> byPackage = new TreeMap<>();
        for (Lib lib : libs) {
            // A library without an R.txt, or with an empty one, gets no R class.
            if (lib.rTxt != null && !lib.pkg.equals(appPackage)) {
                byPackage.computeIfAbsent(lib.pkg, k -> new ArrayList<>()).add(lib);
            }
        }
        List<String> unlinked = new ArrayList<>();
        for (Map.Entry<String, List<Lib>> e : byPackage.entrySet()) {
            writeLibraryR(e.getKey(), e.getValue(), app, gen, unlinked);
        }
        // Written on every run; it is empty when every library symbol was found in the app's
        // R.txt.
        Files.write(work.resolve("unlinked-symbols.txt"), unlinked);
        System.out.println("[aar-prep] " + libs.size() + " AARs unpacked; aapt linked " + app.ints.size()
                + " symbols into " + apk.getFileName() + "; R classes for " + byPackage.size() + " library packages"
                + (unlinked.isEmpty() ? "" : "; " + unlinked.size()
                + " library symbols have no resource (see " + work.resolve("unlinked-symbols.txt") + ")"));
    }

    // ---------------------------------------------------------------- unpacking

    static final class Lib {
        /**
         * name is the AAR file name without its extension. pkg, res and rTxt are set only for AARs
         * unpacked with resources, and res and rTxt stay null when the AAR has no res/ folder or
         * no non-empty R.txt.
         */
        String name, pkg;
        Path dir, res, rTxt;
    }

    /**
     * Every jar entry is extracted into classesOut whatever withResources says; res/, the manifest
     * and R.txt go below dir only when withResources is true.
     */
    static Lib unpack(Path aar, Path dir, Path classesOut, boolean withResources) throws IOException {
        Lib lib = new Lib();
        lib.name = stripExt(aar);
        lib.dir = dir;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                boolean jar = n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"));
                if (jar) {
                    try (InputStream in = zip.getInputStream(e)) {
                        extractClasses(in, classesOut);
                    }
                } else if (withResources && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                    Path out = dir.resolve(n).normalize();
                    // Normalizing before the prefix check rejects entries such as res/../../x,
                    // whose path would land outside dir.
                    if (!out.startsWith(dir)) throw new IOException("bad entry " + n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        if (withResources) {
            // Every AAR unpacked with resources needs an AndroidManifest.xml with a package
            // attribute, or reading or matching it throws.
            lib.pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            if (Files.isDirectory(dir.resolve("res"))) lib.res = dir.resolve("res");
            Path r = dir.resolve("R.txt");
            if (Files.exists(r) && Files.size(r) > 0) lib.rTxt = r;
        }
        return lib;
    }

    /**
     * Copies the entries of one nested jar into out. It skips the jar manifest, module-info.class
     * and signature files, because these would describe a signed jar rather than the merged
     * folder.
     */
    static void extractClasses(InputStream jarStream, Path out) throws IOException {
        // Not closed here: closing it would close jarStream, which the caller's try-with-resources
        // already closes.
        ZipInputStream in = new ZipInputStream(jarStream);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path p = out.resolve(n).normalize();
            if (!p.startsWith(out)) throw new IOException("bad entry " + n);
            Files.createDirectories(p.getParent());
            // Files.copy stops at the end of the current entry, because ZipInputStream reports end
            // of stream there.
            Files.copy(in, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- resource fix-ups

    static final Pattern API_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Matches one <macro name="x">text</macro> together with the whitespace before it. The text
     * may not contain '<', so macros holding markup are neither collected nor removed.
     */
    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    static void fixResources(Lib lib, int maxApi) throws IOException {
        // folders for API levels the framework-res.apk does not know (e.g. values-v31, color-v31)
        try (Stream<Path> s = Files.list(lib.res)) {
            for (Path d : s.collect(Collectors.toList())) {
                // For example, with maxApi 29, values-v31 and values-night-v31 end in -v31 and are
                // deleted, while values-v21 and values-night stay.
                Matcher m = API_QUALIFIER.matcher(d.getFileName().toString());
                if (m.find() && Integer.parseInt(m.group(1)) > maxApi) deleteTree(d);
            }
        }
        List<Path> xml;
        try (Stream<Path> s = Files.walk(lib.res)) {
            // Deletion runs first, so the macros and fix-ups see only the folders that remain.
            // Sorting makes a macro name defined twice resolve to the one in the last file by
            // path.
            xml = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // <macro> (aapt2 only): collect, then inline every @macro/name
        Map<String, String> macros = new HashMap<>();
        // A first pass over all files, so a reference may use a macro defined in any other file of
        // the library.
        for (Path p : xml) {
            Matcher m = MACRO.matcher(read(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path p : xml) {
            String s = read(p), o = s;
            String folder = p.getParent().getFileName().toString();
            if (folder.startsWith("values")) {
                // <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
                s = s.replace("<id name=", "<item type=\"id\" name=");
                // a format on a framework attribute inside <declare-styleable> ("already defined")
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
                // <dimen>30%</dimen>: aapt v1 takes fractions only as <item type="dimen">
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
                // Definitions are removed only from values folders and only after the map was
                // filled, so their values are still inlined below.
                s = MACRO.matcher(s).replaceAll("");
            }
            // Every @id reference becomes @+id, which declares the id when it is not yet known.
            if (folder.startsWith("layout")) {
                // forward references to ids declared further down the same layout
                s = s.replace("\"@id/", "\"@+id/");
            }
            // When no macro was collected, @macro/ references are left as they are; otherwise a
            // name missing from the map throws and names the file.
            if (!macros.isEmpty() && s.contains("@macro/")) {
                Matcher m = MACRO_REF.matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String v = macros.get(m.group(1));
                    if (v == null) throw new IOException("unknown macro " + m.group() + " in " + p);
                    // quoteReplacement keeps $ and \ in a macro's text literal, instead of
                    // treating them as group references.
                    m.appendReplacement(sb, Matcher.quoteReplacement(v));
                }
                m.appendTail(sb);
                s = sb.toString();
            }
            // A file is rewritten only when a fix-up changed it.
            if (!s.equals(o)) Files.writeString(p, s, StandardCharsets.UTF_8);
        }
    }

    /** An "android" package (id 0x01) holding only attributes that framework-res.apk lacks. */
    static Path frameworkExtras(Path work, String spec) throws IOException, InterruptedException {
        // Each comma-separated spec item is name=id, e.g. "a=X,b=Y" declares attrs a and b with
        // public ids X and Y; an item without '=' makes kv[1] throw.
        Path dir = work.resolve("framework-extras");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        StringBuilder sb = new StringBuilder("<resources>\n");
        for (String item : spec.split(",")) {
            String[] kv = item.trim().split("=");
            // The format lists every value kind, so the attribute accepts whatever the libraries
            // assign to it.
            sb.append("  <attr name=\"").append(kv[0]).append("\" format=\"float|integer|boolean|reference|string|color|dimension|fraction\"/>\n");
            sb.append("  <public type=\"attr\" name=\"").append(kv[0]).append("\" id=\"").append(kv[1]).append("\"/>\n");
        }
        Files.writeString(dir.resolve("res/values/attrs.xml"), sb.append("</resources>\n"));
        // Package android makes these attributes resolve as android:name in the libraries'
        // resources.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("framework-extras.apk");
        run(List.of(opt("aapt"), "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), dir.resolve("aapt.log"));
        return apk;
    }

    // ---------------------------------------------------------------- R classes

    static final class Symbols {
        final Map<String, String> ints = new LinkedHashMap<>();   // "type name" -> value
        final Map<String, String> arrays = new LinkedHashMap<>(); // styleable name -> "{ ... }"
        final List<String[]> order = new ArrayList<>();           // kind, type, name

        static Symbols read(Path rTxt) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(rTxt)) {
                // Splits into at most four fields, e.g. "int[] styleable Foo { 0x1, 0x2 }" gives
                // int[], styleable, Foo and the whole braced list; lines with fewer fields are
                // skipped.
                String[] f = line.trim().split("\\s+", 4);
                if (f.length < 4) continue;
                // Arrays are keyed by name alone and ints by "type name", matching how
                // writeLibraryR looks them up.
                if (f[0].equals("int[]")) s.arrays.put(f[2], f[3]);
                else s.ints.put(f[1] + " " + f[2], f[3]);
                s.order.add(new String[] {f[0], f[1], f[2]});
            }
            return s;
        }
    }

    /**
     * Emits one R.java for pkg that holds each symbol of the libraries' own R.txt, valued from the
     * app's final R.txt. Symbols the app lacks are listed in unlinked as "lib: kind type name" and
     * left out.
     */
    static void writeLibraryR(String pkg, List<Lib> libs, Symbols app, Path gen, List<String> unlinked)
            throws IOException {
        // Types come out as nested classes in sorted order. Within a type, a name repeated by
        // another library of the package replaces the earlier declaration but keeps its place.
        Map<String, Map<String, String>> byType = new TreeMap<>(); // type -> name -> declaration
        for (Lib lib : libs) {
            for (String[] sym : Symbols.read(lib.rTxt).order) {
                String kind = sym[0], type = sym[1], name = sym[2];
                String value = kind.equals("int[]") ? app.arrays.get(name) : app.ints.get(type + " " + name);
                if (value == null) {
                    unlinked.add(lib.name + ": " + kind + " " + type + " " + name);
                    continue;
                }
                String decl = kind.equals("int[]")
                        ? "public static final int[] " + name + " = " + value.replace("{ }", "{}") + ";"
                        : "public static final int " + name + " = " + value + ";";
                byType.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(name, decl);
            }
        }
        StringBuilder src = new StringBuilder("/* Generated by buildtools/AarPrep.java from the R.txt of ")
                .append(libs.stream().map(l -> l.name).collect(Collectors.joining(", ")))
                .append(" with the ids of the app's R.txt. */\npackage ").append(pkg)
                .append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, Map<String, String>> e : byType.entrySet()) {
            src.append("    public static final class ").append(e.getKey()).append(" {\n        private ")
                    .append(e.getKey()).append("() {}\n");
            for (String decl : e.getValue().values()) src.append("        ").append(decl).append("\n");
            src.append("    }\n");
        }
        src.append("}\n");
        // For example, package a.b.c goes to gen/a/b/c/R.java, next to the app's R.java written by
        // aapt.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src.toString());
    }

    // ---------------------------------------------------------------- helpers

    static final Pattern PACKAGE = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL);

    /**
     * Takes the first package attribute inside the <manifest> start tag. DOTALL lets the tag span
     * lines, [^>]*? stops at the tag's end, and \s keeps names such as xpackage from matching.
     */
    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(read(manifest));
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    /**
     * Every command is appended to work/commands.txt before it runs. Output and errors both go to
     * log, which is printed before the IOException on a non-zero exit.
     */
    static void run(List<String> cmd, Path log) throws IOException, InterruptedException {
        Files.createDirectories(log.getParent());
        Files.createDirectories(Paths.get(opt("work")));
        Files.writeString(Paths.get(opt("work"), "commands.txt"), String.join(" ", cmd) + "\n",
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        int rc = p.waitFor();
        if (rc != 0) {
            System.out.println(Files.readString(log));
            throw new IOException(cmd.get(0) + " exited with " + rc + " (log: " + log + ")");
        }
    }

    /**
     * A missing folder gives an empty list; matching files are sorted by path.
     */
    static List<Path> list(Path dir, String ext) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList());
        }
    }

    static String stripExt(Path p) {
        String n = p.getFileName().toString();
        // Cuts at the last dot, so foo-1.2.aar gives foo-1.2.
        return n.substring(0, n.lastIndexOf('.'));
    }

    static String read(Path p) throws IOException {
        return Files.readString(p, StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order deletes children before their parent folder; a missing path is a
            // no-op.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
