#!/usr/bin/env python3
"""Build step run by Maven (antrun, generate-sources): unpacks the AARs that
maven-dependency-plugin copied to target/aars, puts their classes into
target/classes, links all resources with aapt into target/classes/resources.apk
and target/generated-sources/r, and writes Robolectric's test_config.properties."""
import os, re, subprocess, sys, zipfile, io

framework_res = sys.argv[1]
root = os.getcwd()
target = os.path.join(root, "target")
classes = os.path.join(target, "classes")
unpacked = os.path.join(target, "aar-unpacked")
gen_r = os.path.join(target, "generated-sources", "r")
for d in (classes, unpacked, gen_r):
    os.makedirs(d, exist_ok=True)

res_dirs, packages = [], []
aars = os.path.join(target, "aars")
for name in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
    if not name.endswith(".aar"):
        continue
    out = os.path.join(unpacked, name[:-4])
    with zipfile.ZipFile(os.path.join(aars, name)) as aar:
        aar.extractall(out)
        if "classes.jar" in aar.namelist():
            with zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))) as jar:
                for entry in jar.namelist():
                    if not entry.startswith("META-INF") and not entry.endswith("/"):
                        jar.extract(entry, classes)
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        # aapt 10 rejects <id name="..."/>; write it the long way.
        for folder, _, files in os.walk(res):
            for f in files:
                if f.endswith(".xml"):
                    p = os.path.join(folder, f)
                    text = open(p, encoding="utf-8").read()
                    fixed = re.sub(r'<id name=', '<item type="id" name=', text)
                    if fixed != text:
                        open(p, "w", encoding="utf-8").write(fixed)
        res_dirs.append(res)

extra = ["com.pelbelia.mall", "com.pelbelia.common", "com.pelbelia.live", "com.pelbelia.im",
         "com.tencent.qcloud.tuikit.tuichat"] + [p for p in packages if p != "com.pelbelia.main"]
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
       "-S", os.path.join(root, "src/main/res")]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["-I", framework_res, "-J", gen_r, "-F", os.path.join(classes, "resources.apk"),
        "--extra-packages", ":".join(extra)]
subprocess.run(cmd, check=True)

config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as f:
    f.write("android_resource_apk=%s\n" % os.path.join(classes, "resources.apk"))
    f.write("android_merged_manifest=%s\n" % os.path.join(root, "src/main/AndroidManifest.xml"))
