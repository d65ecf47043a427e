;; Builds a full-text search over fts_document, joined to each hit's title, and returns the SQL
;; produced by honeysql's format.
(ns de.belrinor.aav-xong-externalsearch.query
  (:require [clojure.string :as string]
            [honeysql.core :as h]
            [honeysql.helpers :as hh]))

(defn sql-search [query]
  ;; the query ends up inside an SQL string literal, so single quotes are doubled
  (let [query (-> (str query) (string/replace "'" "''") (string/replace "\"" "\"\"") (string/replace #"\S+" "\"$0\""))]
    (h/format
     ;; Snippet from column 1, hits wrapped in hitterm spans, at most 30 tokens.
     (-> (hh/select [(h/raw "snippet(fts_document,1,'<span class=\"hitterm\">','</span>','...',30)") :keywordInContext] [:t.title :title] [:ftsd.id :docid] [:rank :rank])
         (hh/from [:fts_document :ftsd])
         (hh/join [:applicationdocument :appd] [:= :appd.document_id :ftsd.id] [:toc :t] [:= :t.applicationdocument_id :appd.id])
         ;; The same query text is matched against both columns, joined with OR.
         (hh/where [:and (h/raw (str "fts_document MATCH '{fulltext}:(" query ") OR {important_text}:(" query ")'"))
                    ;; Bm25 column weights 1.0, 1.0, 2.0 set how the rank used for sorting is
                    ;; computed.
                    (h/raw "rank MATCH 'bm25(1.0,1.0,2.0)'")])
         (hh/order-by [:rank])))))
