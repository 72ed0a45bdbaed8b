"""Rewrites pre-AndroidX class names in a jar, as Android's Jetifier does in a Gradle build.

Every UTF-8 constant of every class file is rewritten (class references, descriptors, signatures
and the strings of Kotlin's metadata alike), so the classes link against the AndroidX AARs.
Usage: jetify.py JAR
"""
import struct, sys, zipfile, shutil

RULES = [
    ("android/arch/lifecycle/", "androidx/lifecycle/"),
    ("android/arch/core/", "androidx/arch/core/"),
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v7/app/", "androidx/appcompat/app/"),
    # material-dialogs and its materialprogressbar
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
    ("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"),
    ("android/support/v7/widget/", "androidx/appcompat/widget/"),
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/util/", "androidx/collection/"),
    ("android/support/v4/content/", "androidx/core/content/"),
    ("android/support/v4/graphics/", "androidx/core/graphics/"),
    ("android/support/v4/view/", "androidx/core/view/"),
]
RULES += [(a.replace("/", "."), b.replace("/", ".")) for a, b in RULES]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, pos, i = [data[:10]], 10, 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in RULES:
                text = text.replace(old.encode(), new.encode())
            out.append(bytes([1]) + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            size = SIZES[tag]
            out.append(data[pos:pos + 1 + size])
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    out.append(data[pos:])
    return b"".join(out)


jar = sys.argv[1]
with zipfile.ZipFile(jar) as source, zipfile.ZipFile(jar + ".tmp", "w", zipfile.ZIP_DEFLATED) as target:
    for entry in source.infolist():
        data = source.read(entry)
        target.writestr(entry, rewrite(data) if entry.filename.endswith(".class") else data)
shutil.move(jar + ".tmp", jar)
