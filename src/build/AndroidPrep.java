// Build step for "an Android app built by Maven without the Android SDK", run in generate-sources
// as a JDK single-file program:
//   java src/build/AndroidPrep.java <basedir> <builddir> <app package> <excluded paths>
//
//  0. Stages the sources in target/src-main: src/main/java less the excluded files and folders
//     (pom.xml's build.excludes, one per line, relative to src/main/java), plus every stand-in
//     folder stubs/<name>/ (its .java/.kt files; other files go to target/classes as resources).
//     A class a stand-in source defines is left out of the AARs' classes below (the stand-in's wins).
//
// Input: target/aar/main.txt and target/aar/test.txt, written by maven-dependency-plugin
// build-classpath (includeTypes=aar): the resolved .aar files of scope runtime and test.
//
//  1. Unzips each AAR to target/aar/x/<name>/ and copies its classes (classes.jar + libs/*.jar)
//     into target/classes (main AARs) or target/test-classes (test-only AARs, e.g.
//     androidx.test:monitor) -- Maven never puts the contents of an AAR on a class path.
//  2. Copies app res/ and each AAR's res/ into target/aar/res/<name>/, rewriting what Debian's
//     aapt (Android 10, v1) cannot read and what framework-res.apk (API 29) doesn't define:
//       - <id name=..> -> <item type="id" name=..>                        (aapt2-only syntax)
//       - <macro> definitions inlined at their @macro/ references           (aapt2-only syntax)
//       - <aapt:attr> inline XML extracted to sibling files                 (aapt2-only syntax)
//       - <attr name="android:x" format=..> inside declare-styleable: format dropped
//       - android: attributes newer than API 29: styleable entries become the app-namespace attr
//         "android_x" (so R.styleable.Foo_android_x still exists), style items / XML attributes
//         using them, or referencing newer @android: resources, are dropped
//       - resource directories qualified -v30 and above are skipped
//       - forward references @id/x in XML files -> @+id/x
//       - <dimen>30%</dimen> -> <item type="dimen" format="fraction">
//  3. Runs aapt: R.java for the app package, R.txt, target/resources.ap_ (binary resources +
//     binary manifest) for Robolectric.
//  4. Writes an R.java for every library package, holding exactly the symbols of that library's
//     R.txt with the ids aapt gave them (what AGP does); a symbol with no resource left gets 0.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Runs one fixed sequence from main, and the order matters because static state carries between
 * steps. stage copies the sources and fills standIns, which unzip then reads to skip AAR jar
 * classes, nested $ classes included, that a stubs source defines. loadFrameworkPublic fills
 * fwPublic and collectMacros fills macros from every res root before any sanitizing, since
 * sanitizeValues, sanitizeXmlFile, cleanAttributes and replaceMacros read both; placeholderAttrs
 * lets only the first renamed android_x attr keep a format. aapt then runs on the non-empty
 * sanitized dirs, and writeLibraryR gives each library R.txt symbol the app R.txt value, or 0 or {
 * } when there is none.
 */
public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String AAPT_NS = "http://schemas.android.com/aapt";
  static final String PERMISSIVE = "reference|string|integer|boolean|color|float|dimension|fraction";
  static final Pattern FW_REF = Pattern.compile("[@?]\\*?android:(?:(\\w+)/)?([\\w.]+)");
  static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");
  static final Pattern VERSION_Q = Pattern.compile("-v(\\d+)(?=$|-)");

  static Path base, out;
  static String appPackage;
  static String framework = System.getenv().getOrDefault(
      "FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk");
  static int maxApi = Integer.parseInt(System.getenv().getOrDefault("AAPT_MAX_API", "29"));
  // AAPT_SANITIZE=0 copies AAR res verbatim (to see what aapt 1 rejects)
  static boolean sanitize = !"0".equals(System.getenv("AAPT_SANITIZE"));
  static final Set<String> fwPublic = new HashSet<>();     // "attr/textColor", "color/white", ...
  static final Map<String, String> macros = new HashMap<>();
  static final Set<String> placeholderAttrs = new HashSet<>();
  static final Map<String, Integer> stats = new TreeMap<>();
  static final Set<String> standIns = new HashSet<>();     // "a/b/C" for stubs/<name>/a/b/C.java

  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath();
    out = Paths.get(args[1]).toAbsolutePath();
    appPackage = args[2];
    stage(args.length > 3 ? args[3] : "");
    if (!Files.isRegularFile(Paths.get(framework)))
      die(framework + " missing: apt-get install aapt android-framework-res");

    List<Path> mainAars = readList(out.resolve("aar/main.txt"));
    List<Path> allAars = readList(out.resolve("aar/test.txt"));
    Path x = out.resolve("aar/x");
    deleteTree(x);
    Files.createDirectories(out.resolve("classes"));
    Files.createDirectories(out.resolve("test-classes"));

    // 1. unpack
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : mainAars) {
      Path d = x.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, d);
      copyClasses(d, out.resolve("classes"));
      libDirs.add(d);
    }
    Set<Path> mainSet = new HashSet<>(mainAars);
    for (Path aar : allAars) {
      if (mainSet.contains(aar)) continue;
      Path d = x.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
      unzip(aar, d);
      copyClasses(d, out.resolve("test-classes"));
    }

    // 2. sanitize resources
    loadFrameworkPublic();
    Path resOut = out.resolve("aar/res");
    deleteTree(resOut);
    List<Path> resDirs = new ArrayList<>();
    List<Path> appRes = new ArrayList<>();
    Path appResSrc = base.resolve("src/main/res");
    if (Files.isDirectory(appResSrc)) appRes.add(appResSrc);
    for (Path d : libDirs) if (Files.isDirectory(d.resolve("res"))) appRes.add(d.resolve("res"));
    for (Path r : appRes) collectMacros(r);
    int i = 0;
    for (Path r : appRes) {
      String name = r.equals(appResSrc) ? "0-app" : (++i) + "-" + r.getParent().getFileName();
      Path dst = resOut.resolve(name);
      sanitizeResDir(r, dst);
      if (Files.isDirectory(dst))
        try (var s = Files.list(dst)) { if (s.findAny().isPresent()) resDirs.add(dst); }
    }
    System.out.println("[android-prep] sanitized: " + stats);

    // 3. aapt
    Path gen = out.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    List<String> cmd = new ArrayList<>(List.of(
        "aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString()));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.addAll(List.of("-I", framework, "--custom-package", appPackage,
        "-J", gen.toString(), "--output-text-symbols", out.toString(),
        "-F", out.resolve("resources.ap_").toString()));
    System.out.println("[android-prep] " + String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) die("aapt failed");

    // 4. library R classes
    Map<String, String> ids = new HashMap<>();  // "attr colorPrimary" -> "0x7f03..." / "{ ... }"
    for (String line : Files.readAllLines(out.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) ids.put(f[1] + " " + f[2], f[3]);
    }
    Map<String, List<Path>> byPackage = new TreeMap<>();
    for (Path d : libDirs) {
      Path rtxt = d.resolve("R.txt");
      if (!Files.isRegularFile(rtxt) || Files.size(rtxt) == 0) continue;
      String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
      if (pkg == null || pkg.equals(appPackage)) continue;
      byPackage.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
    }
    int missing = 0;
    for (var e : byPackage.entrySet()) missing += writeLibraryR(gen, e.getKey(), e.getValue(), ids);
    System.out.println("[android-prep] R classes for " + byPackage.size()
        + " library packages; symbols without a resource (set to 0): " + missing);
  }

  // ---------------------------------------------------------------- sources
  static void stage(String excludes) throws IOException {
    Set<String> ex = Arrays.stream(excludes.split("\\s+")).filter(t -> !t.isBlank())
        .map(t -> t.replaceAll("/+$", "").replace("$", "")).collect(Collectors.toSet());
    Path src = base.resolve("src/main/java"), dst = out.resolve("src-main");
    deleteTree(dst);
    int kept = 0, left = 0;
    try (var s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
        String key = rel.replace("$", "");  // Maven's interpolation turns "$$" in the pom into "$"
        boolean out = false;
        for (String e : ex) if (key.equals(e) || key.startsWith(e + "/")) out = true;
        if (out) { left++; continue; }
        Path t = dst.resolve(rel);
        Files.createDirectories(t.getParent());
        Files.copy(f, t);
        kept++;
      }
    }
    Path stubs = base.resolve("stubs");
    if (Files.isDirectory(stubs))
      try (var s = Files.walk(stubs)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
          Path rel = stubs.relativize(f);
          if (rel.getNameCount() < 2) continue;
          rel = rel.subpath(1, rel.getNameCount());
          String n = f.getFileName().toString();
          boolean source = n.endsWith(".java") || n.endsWith(".kt");
          if (source) standIns.add(rel.toString().replace(File.separatorChar, '/').replaceAll("\\.(java|kt)$", ""));
          Path t = (source ? dst : out.resolve("classes")).resolve(rel.toString());
          Files.createDirectories(t.getParent());
          Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    System.out.println("[android-prep] sources staged: " + kept + " files, " + left + " left out");
  }

  // ---------------------------------------------------------------- unpacking
  static List<Path> readList(Path f) throws IOException {
    if (!Files.isRegularFile(f)) return List.of();
    String s = Files.readString(f).trim();
    if (s.isEmpty()) return List.of();
    return Arrays.stream(s.split(Pattern.quote(File.pathSeparator)))
        .filter(t -> !t.isBlank()).map(Paths::get).collect(Collectors.toList());
  }

  static void unzip(Path zip, Path dst) throws IOException {
    try (InputStream in = Files.newInputStream(zip)) { unzip(in, dst, false); }
  }

  static void unzip(InputStream raw, Path dst, boolean classesOnly) throws IOException {
    ZipInputStream zin = new ZipInputStream(new BufferedInputStream(raw));
    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
      String n = e.getName();
      if (classesOnly && (n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA)")
          || standIns.contains(n.replaceAll("(\\$.*)?\\.class$", ""))))
        continue;
      Path t = dst.resolve(n).normalize();
      if (!t.startsWith(dst)) continue;
      if (e.isDirectory()) { Files.createDirectories(t); continue; }
      Files.createDirectories(t.getParent());
      Files.copy(zin, t, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  static void copyClasses(Path aarDir, Path dst) throws IOException {
    List<Path> jars = new ArrayList<>();
    if (Files.isRegularFile(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
    if (Files.isDirectory(aarDir.resolve("libs")))
      try (var s = Files.list(aarDir.resolve("libs"))) {
        s.filter(j -> j.toString().endsWith(".jar")).sorted().forEach(jars::add);
      }
    for (Path j : jars) try (InputStream in = Files.newInputStream(j)) { unzip(in, dst, true); }
  }

  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.isRegularFile(manifest)) return null;
    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  // ---------------------------------------------------------------- framework symbols
  static void loadFrameworkPublic() throws Exception {
    Process p = new ProcessBuilder("aapt", "dump", "resources", framework)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\S+): flags=0x([0-9a-f]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0)
          fwPublic.add(m.group(1) + "/" + m.group(2));
      }
    }
    p.waitFor();
    if (fwPublic.isEmpty()) die("could not read public symbols of " + framework);
  }

  static boolean knownFwAttr(String name) { return fwPublic.contains("attr/" + name); }

  /** true if s references an android: resource that framework-res doesn't have publicly. */
  static boolean hasUnknownFwRef(String s) {
    if (s == null || !s.contains("android:")) return false;
    Matcher m = FW_REF.matcher(s);
    while (m.find()) {
      String type = m.group(1), name = m.group(2);
      if (s.charAt(m.start()) == '?' && type == null) type = "attr";
      if (type == null) continue;
      if (!fwPublic.contains(type + "/" + name.replace('.', '_'))
          && !fwPublic.contains(type + "/" + name)) return true;
    }
    return false;
  }

  // ---------------------------------------------------------------- resources
  static void collectMacros(Path res) throws Exception {
    try (var dirs = Files.list(res)) {
      for (Path d : dirs.filter(Files::isDirectory).collect(Collectors.toList())) {
        if (!d.getFileName().toString().startsWith("values")) continue;
        try (var files = Files.list(d)) {
          for (Path f : files.filter(AndroidPrep::isXml).collect(Collectors.toList())) {
            String text = Files.readString(f);
            if (!text.contains("<macro")) continue;
            Document doc = parse(f);
            for (Element e : children(doc.getDocumentElement()))
              if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
          }
        }
      }
    }
  }

  static boolean isXml(Path f) { return f.getFileName().toString().endsWith(".xml"); }

  static void sanitizeResDir(Path src, Path dst) throws Exception {
    if (!sanitize) { copyTree(src, dst); return; }
    try (var dirs = Files.list(src)) {
      for (Path d : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
        String dn = d.getFileName().toString();
        Matcher v = VERSION_Q.matcher(dn);
        if (v.find() && Integer.parseInt(v.group(1)) > maxApi) { bump("skipped dir -v" + v.group(1)); continue; }
        Path td = dst.resolve(dn);
        Files.createDirectories(td);
        String type = dn.split("-")[0];
        try (var files = Files.list(d)) {
          for (Path f : files.sorted().collect(Collectors.toList())) {
            Path t = td.resolve(f.getFileName().toString());
            if (!isXml(f) || type.equals("raw")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            if (type.equals("values")) sanitizeValues(f, t);
            else sanitizeXmlFile(f, t, td, type);
          }
        }
      }
    }
  }

  static void sanitizeValues(Path f, Path t) throws Exception {
    String text = Files.readString(f);
    boolean suspicious = text.contains("<id ") || text.contains("<macro") || text.contains("@macro/")
        || text.contains("android:") || text.contains("overlayable") || text.contains("public-group")
        || text.contains("%</dimen>");
    if (!suspicious) { Files.writeString(t, text); return; }
    Document doc = parse(f);
    Element root = doc.getDocumentElement();
    boolean changed = false;
    for (Element e : children(root)) {
      String tag = e.getTagName();
      switch (tag) {
        case "id": {
          Element item = doc.createElement("item");
          item.setAttribute("type", "id");
          item.setAttribute("name", e.getAttribute("name"));
          root.replaceChild(item, e);
          bump("<id> -> <item type=id>"); changed = true; break;
        }
        case "dimen": {
          String v = e.getTextContent().trim();
          if (v.endsWith("%")) {  // aapt 1: "Fraction types not allowed" in <dimen>
            Element item = doc.createElement("item");
            item.setAttribute("type", "dimen");
            item.setAttribute("format", "fraction");
            item.setAttribute("name", e.getAttribute("name"));
            item.setTextContent(v);
            root.replaceChild(item, e);
            bump("fraction <dimen> -> <item format=fraction>"); changed = true;
          }
          break;
        }
        case "macro":
        case "overlayable":
        case "public-group":
        case "staging-public-group":
        case "staging-public-group-final":
          root.removeChild(e); bump("removed <" + tag + ">"); changed = true; break;
        case "declare-styleable": {
          Set<String> seen = new HashSet<>();
          for (Element a : children(e)) {
            if (!a.getTagName().equals("attr")) continue;
            String n = a.getAttribute("name");
            if (!seen.add(n)) { e.removeChild(a); bump("duplicate styleable attr"); changed = true; continue; }
            if (!n.startsWith("android:")) continue;
            String an = n.substring("android:".length());
            if (knownFwAttr(an)) {
              if (a.hasAttribute("format") || a.hasChildNodes()) {
                a.removeAttribute("format");
                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                bump("format dropped from android: attr"); changed = true;
              }
            } else {
              // keep the R.styleable.<S>_android_<x> field name through an app-namespace attr
              String pn = "android_" + an;
              a.setAttribute("name", pn);
              if (placeholderAttrs.add(pn)) {
                if (!a.hasAttribute("format") && !a.hasChildNodes()) a.setAttribute("format", PERMISSIVE);
              } else {
                a.removeAttribute("format");
                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
              }
              bump("styleable android:attr newer than API " + maxApi); changed = true;
            }
          }
          break;
        }
        case "style":
        case "item":
        default: {
          if (tag.equals("style")) {
            if (hasUnknownFwRef(e.getAttribute("parent"))) {
              root.removeChild(e); bump("style with newer framework parent removed"); changed = true; break;
            }
            for (Element it : children(e)) {
              String n = it.getAttribute("name");
              boolean unknownAttr = n.startsWith("android:") && !knownFwAttr(n.substring(8));
              if (unknownAttr || hasUnknownFwRef(it.getTextContent())) {
                e.removeChild(it); bump("style item newer than API " + maxApi); changed = true;
              }
            }
          } else if (hasUnknownFwRef(e.getTextContent())) {
            bump("value referencing newer framework resource (left)");
          }
        }
      }
    }
    changed |= replaceMacros(root);
    if (changed) write(doc, t); else Files.writeString(t, text);
  }

  static void sanitizeXmlFile(Path f, Path t, Path dir, String type) throws Exception {
    String text = Files.readString(f);
    if (!text.contains("aapt:attr") && !text.contains("@macro/") && !text.contains("android:")
        && !text.contains("\"@id/")) {
      Files.writeString(t, text); return;
    }
    Document doc = parse(f);
    boolean changed = extractInline(doc, doc.getDocumentElement(), dir, type,
        f.getFileName().toString().replaceAll("\\.xml$", ""), new int[] {0}, doc.getDocumentElement());
    changed |= cleanAttributes(doc.getDocumentElement());
    changed |= replaceMacros(doc.getDocumentElement());
    if (changed) write(doc, t); else Files.writeString(t, text);
  }

  /** <aapt:attr name="android:drawable"><vector .../></aapt:attr> -> sibling file + reference. */
  static boolean extractInline(Document doc, Element el, Path dir, String type, String stem,
                               int[] counter, Element docRoot) throws Exception {
    boolean changed = false;
    for (Element c : children(el)) {
      if (AAPT_NS.equals(c.getNamespaceURI()) && "attr".equals(c.getLocalName())) {
        String attrName = c.getAttribute("name");
        Element inner = children(c).stream().findFirst().orElse(null);
        el.removeChild(c);
        changed = true;
        if (inner == null) continue;
        String resName = stem + "__" + counter[0]++;
        Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element nr = (Element) nd.importNode(inner, true);
        nd.appendChild(nr);
        NamedNodeMap rootAttrs = docRoot.getAttributes();
        for (int i = 0; i < rootAttrs.getLength(); i++) {
          Attr a = (Attr) rootAttrs.item(i);
          if (a.getName().startsWith("xmlns") && !nr.hasAttribute(a.getName()))
            nr.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
        }
        extractInline(nd, nr, dir, type, resName, new int[] {0}, nr);
        cleanAttributes(nr);
        replaceMacros(nr);
        write(nd, dir.resolve(resName + ".xml"));
        String prefix = attrName.contains(":") ? attrName.substring(0, attrName.indexOf(':')) : null;
        String ns = "android".equals(prefix) ? ANDROID_NS : (prefix == null ? null : el.lookupNamespaceURI(prefix));
        el.setAttributeNS(ns, attrName, "@" + type + "/" + resName);
        bump("<aapt:attr> extracted");
      } else {
        changed |= extractInline(doc, c, dir, type, stem, counter, docRoot);
      }
    }
    return changed;
  }

  static boolean cleanAttributes(Element el) {
    boolean changed = false;
    NamedNodeMap attrs = el.getAttributes();
    List<Attr> drop = new ArrayList<>();
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (ANDROID_NS.equals(a.getNamespaceURI()) && !knownFwAttr(a.getLocalName())) drop.add(a);
      else if (hasUnknownFwRef(a.getValue())) drop.add(a);
    }
    for (Attr a : drop) { el.removeAttributeNode(a); bump("XML attribute newer than API " + maxApi); changed = true; }
    // aapt2 accepts forward references to ids declared later with @+id; aapt 1 doesn't
    for (int i = 0; i < attrs.getLength(); i++) {
      Attr a = (Attr) attrs.item(i);
      if (a.getValue().startsWith("@id/")) { a.setValue("@+id/" + a.getValue().substring(4)); bump("@id -> @+id"); changed = true; }
    }
    for (Element c : children(el)) changed |= cleanAttributes(c);
    return changed;
  }

  static boolean replaceMacros(Node n) {
    boolean changed = false;
    if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.ATTRIBUTE_NODE) {
      String v = n.getNodeValue();
      if (v != null && v.contains("@macro/")) { n.setNodeValue(expandMacros(v, 0)); bump("@macro reference inlined"); return true; }
      return false;
    }
    if (n instanceof Element) {
      NamedNodeMap attrs = n.getAttributes();
      for (int i = 0; i < attrs.getLength(); i++) changed |= replaceMacros(attrs.item(i));
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) changed |= replaceMacros(c);
    return changed;
  }

  static String expandMacros(String v, int depth) {
    if (depth > 10) return v;
    Matcher m = MACRO_REF.matcher(v);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String val = macros.get(m.group(1));
      m.appendReplacement(sb, Matcher.quoteReplacement(val == null ? m.group() : expandMacros(val, depth + 1)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  // ---------------------------------------------------------------- library R classes
  static int writeLibraryR(Path gen, String pkg, List<Path> rtxts, Map<String, String> ids) throws IOException {
    // type -> ordered set of lines "int[] styleable Foo" / "int attr bar"
    Map<String, LinkedHashMap<String, String>> byType = new TreeMap<>();
    int missing = 0;
    for (Path rtxt : rtxts)
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length < 3) continue;
        String jt = f[0], type = f[1], name = f[2];
        String v = ids.get(type + " " + name);
        if (v == null) { missing++; v = jt.equals("int[]") ? "{ }" : "0"; }
        byType.computeIfAbsent(type, k -> new LinkedHashMap<>()).putIfAbsent(name, jt + " " + name + " = " + v);
      }
    StringBuilder sb = new StringBuilder();
    sb.append("/* generated by AndroidPrep from the library's R.txt and the app's aapt R.txt */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
    for (var e : byType.entrySet()) {
      sb.append("  public static final class ").append(e.getKey()).append(" {\n");
      for (String decl : e.getValue().values())
        sb.append("    public static ").append(decl.startsWith("int[]") ? "final " : "").append(decl).append(";\n");
      sb.append("  }\n");
    }
    sb.append("}\n");
    Path dir = gen.resolve(pkg.replace('.', '/'));
    Files.createDirectories(dir);
    Files.writeString(dir.resolve("R.java"), sb.toString());
    return missing;
  }

  // ---------------------------------------------------------------- helpers
  static Document parse(Path f) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    return dbf.newDocumentBuilder().parse(f.toFile());
  }

  static void write(Document doc, Path t) throws Exception {
    Transformer tr = TransformerFactory.newInstance().newTransformer();
    tr.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (Writer w = Files.newBufferedWriter(t, StandardCharsets.UTF_8)) {
      tr.transform(new DOMSource(doc), new StreamResult(w));
    }
  }

  static List<Element> children(Element e) {
    List<Element> l = new ArrayList<>();
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
      if (c instanceof Element) l.add((Element) c);
    return l;
  }

  static void copyTree(Path src, Path dst) throws IOException {
    try (var s = Files.walk(src)) {
      for (Path q : s.collect(Collectors.toList())) {
        Path t = dst.resolve(src.relativize(q).toString());
        if (Files.isDirectory(q)) Files.createDirectories(t);
        else Files.copy(q, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void bump(String k) { stats.merge(k, 1, Integer::sum); }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  static void die(String msg) {
    System.err.println("[android-prep] ERROR: " + msg);
    System.exit(1);
  }
}
