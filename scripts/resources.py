#!/usr/bin/env python3
"""Build step run by pom.xml (generate-sources): puts the classes of every AAR on the class path and
compiles the app's resources with the libraries' resources through Debian's aapt.

Usage: resources.py <project dir> <build dir> <framework-res.apk>

1. Each AAR that Maven copied to <build>/aars is unpacked to <build>/aar/<name>; its classes.jar and
   libs/*.jar are unpacked into <build>/classes, which Maven puts on the compile and test class paths.
2. The libraries' res/ folders are copied to <build>/libres/<name>, with the few constructs that aapt v1
   (Android 10) can't read rewritten, and folders for API 30 and up left out.
3. aapt compiles src/main/res with them into <build>/res.ap_ and writes R.java for the app and each
   library package into <build>/generated-sources/r.
4. The libraries' manifests are merged into the app's (<build>/AndroidManifest.xml), as Android's build
   does: their components, permissions and the meta-data that registers their initialisers.
5. <build>/test-classes/com/android/tools/test_config.properties tells Robolectric where the resource
   APK and the manifest are.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

project, build, framework = sys.argv[1], sys.argv[2], sys.argv[3]
aars = os.path.join(build, "aars")
unpacked = os.path.join(build, "aar")
classes = os.path.join(build, "classes")
libres = os.path.join(build, "libres")
gen = os.path.join(build, "generated-sources", "r")
app_manifest = os.path.join(project, "src", "main", "AndroidManifest.xml")
manifest = os.path.join(build, "AndroidManifest.xml")
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
NAME = "{%s}name" % ANDROID
app_res = os.path.join(project, "src", "main", "res")

NEW_API = re.compile(r"-v(3\d|[4-9]\d)$")


def unpack_aars():
    os.makedirs(classes, exist_ok=True)
    names = []
    for aar in sorted(os.listdir(aars)):
        if not aar.endswith(".aar"):
            continue
        name = aar[:-4]
        dest = os.path.join(unpacked, name)
        marker = os.path.join(dest, ".unpacked")
        if not os.path.exists(marker):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(os.path.join(aars, aar)) as z:
                z.extractall(dest)
            jars = [os.path.join(dest, "classes.jar")]
            libs = os.path.join(dest, "libs")
            if os.path.isdir(libs):
                jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for entry in z.namelist():
                            if not entry.endswith("module-info.class"):
                                z.extract(entry, classes)
            open(marker, "w").close()
        names.append(name)
    return names


def clean_values(text, macros):
    text = re.sub(r"<macro\s+name=\"[^\"]+\"\s*>.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
    text = re.sub(r"<font\s+name=\"([^\"]+)\"\s*>([^<]*)</font>", r'<item type="font" name="\1">\2</item>', text)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\"\s*>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        seen = set()
        out = []
        for line in m.group(0).split("\n"):
            am = re.search(r"<attr\b[^>]*\bname=\"([^\"]+)\"", line)
            if am:
                attr = am.group(1)
                if attr == "android:lStar":
                    line = re.sub(r"<attr\b[^>]*name=\"android:lStar\"[^>]*/>",
                                  '<attr name="android_lStar" format="float"/>', line)
                elif attr.startswith("android:"):
                    line = re.sub(r"\s+format=\"[^\"]*\"", "", line)
                if attr in seen and line.strip().endswith("/>"):
                    continue
                seen.add(attr)
            out.append(line)
        return "\n".join(out)

    text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
    for name, value in macros.items():
        text = text.replace("@macro/" + name, value)
    return text


def copy_library_res(names):
    packages = []
    dirs = []
    for name in names:
        src = os.path.join(unpacked, name, "res")
        man = os.path.join(unpacked, name, "AndroidManifest.xml")
        if os.path.exists(man):
            pm = re.search(r"package=\"([^\"]+)\"", open(man, encoding="utf-8").read())
            if pm and os.path.isdir(src) and os.listdir(src):
                packages.append(pm.group(1))
        if not os.path.isdir(src) or not os.listdir(src):
            continue
        macros = {}
        for sub in os.listdir(src):
            if sub.startswith("values"):
                for f in os.listdir(os.path.join(src, sub)):
                    t = open(os.path.join(src, sub, f), encoding="utf-8").read()
                    for m in re.finditer(r"<macro\s+name=\"([^\"]+)\"\s*>(.*?)</macro>", t, re.S):
                        macros[m.group(1)] = m.group(2).strip()
        dest = os.path.join(libres, name)
        shutil.rmtree(dest, ignore_errors=True)
        for sub in os.listdir(src):
            if NEW_API.search(sub):
                continue
            os.makedirs(os.path.join(dest, sub), exist_ok=True)
            for f in os.listdir(os.path.join(src, sub)):
                s = os.path.join(src, sub, f)
                d = os.path.join(dest, sub, f)
                if not f.endswith(".xml"):
                    shutil.copyfile(s, d)
                    continue
                t = open(s, encoding="utf-8").read()
                if sub.startswith("values"):
                    t = clean_values(t, macros)
                else:
                    for mn, mv in macros.items():
                        t = t.replace("@macro/" + mn, mv)
                if sub.startswith("color"):
                    t = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", t)
                if sub.startswith("layout"):
                    t = t.replace("\"@id/", "\"@+id/")
                open(d, "w", encoding="utf-8").write(t)
        dirs.append(dest)
    return sorted(set(packages) - {"com.norrorix.atom"}), dirs


def merge_manifests(names):
    """The app's elements win; a library element of the same name only adds the meta-data it lacks."""
    ET.register_namespace("android", ANDROID)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    package = root.get("package")
    app = root.find("application")

    def named(parent, tag):
        return {e.get(NAME): e for e in parent.findall(tag)}

    for name in names:
        path = os.path.join(unpacked, name, "AndroidManifest.xml")
        if not os.path.exists(path):
            continue
        text = open(path, encoding="utf-8").read().replace("${applicationId}", package)
        lib = ET.fromstring(text)
        for tag in ("permission", "uses-permission"):
            have = named(root, tag)
            for e in lib.findall(tag):
                if e.get(NAME) not in have:
                    root.insert(list(root).index(app), e)
        lib_app = lib.find("application")
        if lib_app is None:
            continue
        for e in lib_app:
            if "${" in ET.tostring(e, encoding="unicode"):
                continue
            same = [a for a in app.findall(e.tag) if a.get(NAME) == e.get(NAME)]
            if not same:
                app.append(e)
                continue
            have = named(same[0], "meta-data")
            for meta in e.findall("meta-data"):
                if meta.get(NAME) not in have:
                    same[0].append(meta)
    for e in root.iter():
        for attr in [a for a in e.attrib if a.startswith("{%s}" % TOOLS)]:
            del e.attrib[attr]
    tree.write(manifest, encoding="utf-8", xml_declaration=True)


def stage_app_res():
    """aapt v1 knows no res/navigation: the graphs go in as xml resources, and R gets a navigation
    class that names the same ids (NavInflater only opens the id's XML)."""
    staged = os.path.join(build, "app-res")
    shutil.rmtree(staged, ignore_errors=True)
    shutil.copytree(app_res, staged, ignore=shutil.ignore_patterns("navigation"))
    graphs = []
    nav = os.path.join(app_res, "navigation")
    if os.path.isdir(nav):
        os.makedirs(os.path.join(staged, "xml"), exist_ok=True)
        for f in sorted(os.listdir(nav)):
            shutil.copyfile(os.path.join(nav, f), os.path.join(staged, "xml", f))
            graphs.append(f.rsplit(".", 1)[0])
    return staged, graphs


def add_navigation_class(graphs):
    r_java = os.path.join(gen, "com", "norrorix", "atom", "R.java")
    text = open(r_java, encoding="utf-8").read()
    xml = re.search(r"public static final class xml \{(.*?)\n    \}", text, re.S).group(1)
    fields = []
    for g in graphs:
        m = re.search(r"public static final int %s=(0x[0-9a-f]+);" % g, xml)
        fields.append("        public static final int %s=%s;" % (g, m.group(1)))
    cls = "    public static final class navigation {\n%s\n    }\n" % "\n".join(fields)
    text = text.replace("    public static final class xml {", cls + "    public static final class xml {")
    open(r_java, "w", encoding="utf-8").write(text)


def main():
    names = unpack_aars()
    packages, dirs = copy_library_res(names)
    merge_manifests(names)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-I", framework, "-J", gen, "-F", os.path.join(build, "res.ap_")]
    staged, graphs = stage_app_res()
    cmd += ["-S", staged]
    for d in dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(packages)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    if graphs:
        add_navigation_class(graphs)
    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % os.path.join(build, "res.ap_"))
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_custom_package=com.norrorix.atom\n")


main()
