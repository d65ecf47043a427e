;; Builds SQL from the search term, runs it against a freshly created datasource, adds a shortened
;; title to each row, then prints the rows as JSON and returns that string.
(ns de.belrinor.aav-xong-externalsearch.core
  (:require [clojure.data.json :as json]
            [clojure.java.jdbc :as jdbc]
            [de.belrinor.aav-xong-externalsearch.db :as db]
            [de.belrinor.aav-xong-externalsearch.query :as query]))

(defn- add-title-short [{:keys [title] :as sql-result}]
  (let [max-length 60
        title-short (if (> (count title) max-length)
                      ;; A title over 60 characters keeps its first 60 and gains "...", so 75
                      ;; characters become 63; a nil title counts as 0 and passes through.
                      (str (subs title 0 max-length) "...")
                      title)]
    (assoc sql-result :titleShort title-short)))

; for testing start repl and call
; (do-search {:search "referat"})
(defn do-search
  [{:keys [search]}]
  (let [db-source (db/create-db-datasource true)
        result (map add-title-short (jdbc/query db-source (query/sql-search search)))
        json-result (json/write-str result)]
    (println json-result)
    json-result))
