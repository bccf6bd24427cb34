#!/usr/bin/env python3
"""Builds src/main/assets/niv.sqlite, the database the app copies on first start.

The Bible text is the King James Version printed by the `bible` command of Debian's bible-kjv
package (apt-get install bible-kjv). The tables are those the entities map, with greenDAO's names
(see dao/db/*Dao.java): CHAPTER holds the 66 books in canonical order (MODE 1 Old, 2 New
Testament), TEXT one row per verse (RANK 1..N in each chapter; NTEXT is the verse in lower case
with single spaces between the words, for the search), PLAN the reading plans, DAILY_VERSE one
verse to start with; the user tables are empty.

Run from the project root: python3 build-support/make_niv_sqlite.py
"""
import os
import re
import sqlite3
import subprocess

OUT = 'src/main/assets/niv.sqlite'
USER_VERSION = 1  # at most DaoMaster.SCHEMA_VERSION

TABLES = {
    'CHAPTER': '"_id" INTEGER PRIMARY KEY, "TITLE" TEXT, "MODE" INTEGER NOT NULL',
    'TEXT': '"_id" INTEGER PRIMARY KEY, "CHAPTER_ID" INTEGER NOT NULL, "CHAPTER_NUM" INTEGER NOT NULL, '
            '"POSITION" INTEGER NOT NULL, "RANK" INTEGER, "HEAD" INTEGER, "TEXT" TEXT, "NTEXT" TEXT, '
            '"BOOKMARK" INTEGER NOT NULL DEFAULT 0, "BOOKMARK_DATE" INTEGER NOT NULL DEFAULT 0, '
            '"BOOKMARK_FOLDER_ID" INTEGER NOT NULL DEFAULT 0, "NOTE" TEXT, "NOTE_DATE" INTEGER NOT NULL DEFAULT 0, '
            '"NOTE_FOLDER_ID" INTEGER NOT NULL DEFAULT 0, "HIGHLIGHT" INTEGER, '
            '"HIGHLIGHT_DATE" INTEGER NOT NULL DEFAULT 0, "HIGHLIGHT_FOLDER_ID" INTEGER NOT NULL DEFAULT 0, '
            '"UNDERLINE" INTEGER NOT NULL DEFAULT 0, "UNDERLINE_DATE" INTEGER NOT NULL DEFAULT 0, '
            '"UNDERLINE_FOLDER_ID" INTEGER NOT NULL DEFAULT 0',
    'TEXT_SPAN': '"_id" INTEGER PRIMARY KEY, "TEXT_ID" INTEGER NOT NULL, "START_POSITION" INTEGER NOT NULL, '
                 '"END_POSITION" INTEGER NOT NULL, "FOLDER_ID" INTEGER NOT NULL, "DATE" INTEGER NOT NULL, '
                 '"TYPE" TEXT, "NOTE" TEXT',
    'FOLDER': '"_id" INTEGER PRIMARY KEY, "SERVER_ID" INTEGER NOT NULL, "TITLE" TEXT, "FIX" INTEGER NOT NULL, '
              '"DATE_CREATE" INTEGER NOT NULL',
    'NOTE': '"_id" INTEGER PRIMARY KEY, "TITLE" TEXT, "TEXT" TEXT, "DATE" INTEGER NOT NULL',
    'DAILY_VERSE': '"_id" INTEGER PRIMARY KEY, "TITLE" TEXT, "TEXT" TEXT, "CHAPTER" TEXT, "VERSE_ID" INTEGER, '
                   '"CHAPTERS" TEXT, "NOTIFY" INTEGER NOT NULL, "NOTIFY_TIME" INTEGER NOT NULL, '
                   '"USER_CREATE" INTEGER NOT NULL',
    'PLAN': '"_id" INTEGER PRIMARY KEY, "TITLE" TEXT, "DESCRIPTION" TEXT, "CHAPTER_MODE" INTEGER NOT NULL, '
            '"MODE_ID" INTEGER NOT NULL, "START_DATE" INTEGER NOT NULL, "NOTIFY" INTEGER NOT NULL, '
            '"NOTIFY_TIME" INTEGER NOT NULL',
    'PLAN_DAY': '"_id" INTEGER PRIMARY KEY, "PLAN_ID" INTEGER NOT NULL, "DAY" INTEGER NOT NULL, '
                '"READED" INTEGER NOT NULL',
    'PLAN_CHAPTER_DAY': '"_id" INTEGER PRIMARY KEY, "PLAN_ID" INTEGER NOT NULL, "DAY" INTEGER NOT NULL, '
                        '"CHAPTER_ORDER" INTEGER NOT NULL, "CHAPTER_NUM" INTEGER NOT NULL, "VIEWED" INTEGER NOT NULL',
    'READ_CHAPTER': '"_id" INTEGER PRIMARY KEY, "PAGE" INTEGER NOT NULL, "CHAPTER_ID" INTEGER NOT NULL, '
                    '"DATE" INTEGER NOT NULL',
}
INDEXES = [
    'CREATE INDEX IDX_TEXT_CHAPTER ON "TEXT" ("CHAPTER_ID", "CHAPTER_NUM", "RANK")',
    'CREATE INDEX IDX_TEXT_SPAN_TEXT_ID ON "TEXT_SPAN" ("TEXT_ID")',
    'CREATE INDEX IDX_READ_CHAPTER_PAGE ON "READ_CHAPTER" ("PAGE")',
]
OLD_TESTAMENT_BOOKS = 39
PLANS = [
    ('The whole Bible', 'All 66 books, from Genesis to Revelation.', 0),
    ('Old Testament', 'The 39 books from Genesis to Malachi.', 1),
    ('New Testament', 'The 27 books from Matthew to Revelation.', 2),
]
DAILY_VERSE = ('Daily verse', 'John', 3, 16)


def bible(*args):
    return subprocess.run(['bible', *args, 'Gen1:1-Rev22:21'], capture_output=True, text=True,
                          check=True).stdout


def words(text):
    return ' '.join(re.findall(r'[a-z0-9]+', text.lower()))


def main():
    # Pretty output names each chapter ("Song of Solomon 1"): the book names in order.
    names = []
    for line in bible().splitlines():
        match = re.fullmatch(r'(\S.*) \d+', line)
        if match and match.group(1) not in names:
            names.append(match.group(1))
    # Plain output (-f): one verse a line, "1Sm3:4 text".
    verses = []
    abbreviations = []
    for line in bible('-f').splitlines():
        match = re.fullmatch(r'(\d?[A-Za-z]+)(\d+):(\d+) (.*)', line)
        if not match:
            continue
        if match.group(1) not in abbreviations:
            abbreviations.append(match.group(1))
        verses.append((len(abbreviations), int(match.group(2)), int(match.group(3)), match.group(4).strip()))
    assert len(names) == len(abbreviations) == 66, (len(names), len(abbreviations))

    if os.path.exists(OUT):
        os.remove(OUT)
    os.makedirs(os.path.dirname(OUT), exist_ok=True)
    db = sqlite3.connect(OUT)
    for table, columns in TABLES.items():
        db.execute('CREATE TABLE "%s" (%s)' % (table, columns))
    for index in INDEXES:
        db.execute(index)
    db.executemany('INSERT INTO CHAPTER (_id, TITLE, MODE) VALUES (?, ?, ?)',
                   [(i, name, 1 if i <= OLD_TESTAMENT_BOOKS else 2) for i, name in enumerate(names, 1)])
    db.executemany('INSERT INTO TEXT (CHAPTER_ID, CHAPTER_NUM, POSITION, RANK, HEAD, TEXT, NTEXT) '
                   'VALUES (?, ?, ?, ?, 0, ?, ?)',
                   [(book, chapter, verse, verse, text, words(text)) for book, chapter, verse, text in verses])
    # Rank is the row's order in its chapter: the verse number, as there are no heading rows.
    assert db.execute('SELECT COUNT(*) FROM (SELECT CHAPTER_ID, CHAPTER_NUM FROM TEXT GROUP BY 1, 2 '
                      'HAVING MIN(RANK) <> 1 OR MAX(RANK) <> COUNT(*))').fetchone()[0] == 0
    db.executemany('INSERT INTO PLAN (TITLE, DESCRIPTION, CHAPTER_MODE, MODE_ID, START_DATE, NOTIFY, NOTIFY_TIME) '
                   'VALUES (?, ?, ?, 0, 0, 0, 0)', PLANS)
    title, book, chapter, verse = DAILY_VERSE
    book_id = names.index(book) + 1
    verse_id, text = db.execute('SELECT _id, TEXT FROM TEXT WHERE CHAPTER_ID = ? AND CHAPTER_NUM = ? AND POSITION = ?',
                                (book_id, chapter, verse)).fetchone()
    db.execute('INSERT INTO DAILY_VERSE (TITLE, TEXT, CHAPTER, VERSE_ID, CHAPTERS, NOTIFY, NOTIFY_TIME, USER_CREATE) '
               'VALUES (?, ?, ?, ?, ?, 0, 0, 0)', (title, text, '%s %d:%d' % (book, chapter, verse), verse_id,
                                                   ','.join(str(i) for i in range(1, 67))))
    db.execute('PRAGMA user_version = %d' % USER_VERSION)
    db.commit()
    db.execute('VACUUM')
    db.close()
    print('%s: %d books, %d verses' % (OUT, len(names), len(verses)))


if __name__ == '__main__':
    main()
