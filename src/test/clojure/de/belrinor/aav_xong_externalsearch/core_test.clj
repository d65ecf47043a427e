;; Tests the search in two ways: the SQL built for a full-text term, and a whole search run against
;; a fresh temporary SQLite database that is loaded from the schema stub and returns JSON hits.
(ns de.belrinor.aav-xong-externalsearch.core-test
  (:require [clojure.data.json :as json]
            [clojure.java.jdbc :as jdbc]
            [clojure.string :as string]
            [clojure.test :refer [deftest is]]
            [de.belrinor.aav-xong-externalsearch.core :refer [do-search]]
            [de.belrinor.aav-xong-externalsearch.db :as db]
            [de.belrinor.aav-xong-externalsearch.query :refer [sql-search]]))

(deftest sql-search-quotes-term
  (let [[sql :as result] (sql-search "it's")]
    (is (= 1 (count result)))
    ;; The apostrophe is doubled inside the single-quoted MATCH string, and the term is
    ;; double-quoted for both indexed columns.
    (is (string/includes? sql "MATCH '{fulltext}:(\"it''s\") OR {important_text}:(\"it''s\")'"))
    (is (string/ends-with? sql "ORDER BY rank ASC"))))

(deftest do-search-returns-hits-as-json
  ;; The property must be set before the datasource is built, because the URL is read only then.
  (System/setProperty "externalsearch.db" (str (java.io.File/createTempFile "search" ".db")))
  (let [spec (db/create-db-datasource false)
        long-title (apply str (repeat 75 "x"))]
    ;; Each statement is run on its own, so the schema is split on semicolons and blank pieces are
    ;; dropped.
    (jdbc/db-do-commands spec (remove string/blank? (string/split (slurp "stubs/schema.sql") #";")))
    (jdbc/insert-multi! spec :fts_document [{:id 1 :fulltext "ein Referat"} {:id 2 :important_text "referat"} {:id 3 :fulltext "anderes"}])
    (jdbc/insert-multi! spec :applicationdocument [{:id 1 :document_id 1} {:id 2 :document_id 2} {:id 3 :document_id 3}])
    (jdbc/insert-multi! spec :toc [{:applicationdocument_id 1 :title long-title} {:applicationdocument_id 2} {:applicationdocument_id 3 :title "c"}])
    (let [hits (into {} (map (juxt :docid :titleShort)) (json/read-str (do-search {:search "referat"}) :key-fn keyword))]
      ;; Document 3 does not match. The 75-character title is cut to 60 plus "...", and document 2
      ;; has no title, so it maps to nil.
      (is (= {1 (str (subs long-title 0 60) "...") 2 nil} hits)))))
