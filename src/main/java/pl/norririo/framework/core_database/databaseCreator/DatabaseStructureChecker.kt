package pl.norririo.framework.core_database.databaseCreator

/** Looks at the structure file of a database when the database is created. */
interface DatabaseStructureChecker {
    fun check(structure: String)

    /** Whether the structure (the text of a structure file) gives the table this column. */
    fun String.columnExists(table: String, column: String): Boolean =
        DatabaseStructure.parse(this).tables[table]?.containsKey(column) == true
}
