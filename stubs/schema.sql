-- Stand-in for the tables of the application whose documents this library searches.
CREATE VIRTUAL TABLE fts_document USING fts5(id UNINDEXED, fulltext, important_text);
CREATE TABLE applicationdocument(id INTEGER PRIMARY KEY, document_id INTEGER);
CREATE TABLE toc(id INTEGER PRIMARY KEY, applicationdocument_id INTEGER, title TEXT);
